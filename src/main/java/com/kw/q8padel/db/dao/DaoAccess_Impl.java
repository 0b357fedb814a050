/*
 * Implements DaoAccess for NotificationEvent rows on the given RoomDatabase. The constructor
 * builds the insert, delete and update adapters once, and each write method runs one of them
 * inside its own transaction. The two read methods return LiveData that runs its query on the
 * database's query executor. That LiveData recomputes whenever the invalidation tracker reports a
 * change to NotificationEvent. Dates cross the database as strings through TimestampConverter, and
 * encrypt is stored as 0 or 1.
 */
package com.kw.q8padel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kw.q8padel.db.model.NotificationEvent;
import com.kw.q8padel.util.TimestampConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DaoAccess_Impl implements DaoAccess {
  private final RoomDatabase __db;

  /**
   * Each adapter keeps one SQL statement plus the code that binds an entity's fields to its
   * placeholders; all three are reused for every call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotificationEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotificationEvent;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNotificationEvent;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEvent = new EntityInsertionAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key. For example, an
        // event with id 0 gets the next free id, while id 7 is inserted as 7 and aborts with a
        // constraint error if 7 already exists.
        return "INSERT OR ABORT INTO `NotificationEvent`(`id`,`fcmId`,`orderId`,`productId`,`redirectTo`,`timestamp`,`created_at`,`modified_at`,`encrypt`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        // Placeholder numbers follow the column list in the query above. Reordering those columns
        // requires renumbering every bind here.
        stmt.bindLong(1, value.getId());
        // Each nullable text field is bound as SQL NULL explicitly rather than passed to
        // bindString.
        if (value.getFcmId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFcmId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getRedirectTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRedirectTo());
        }
        // The timestamp is a boxed Long, so a missing value is stored as NULL rather than 0.
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTimestamp());
        }
        final String _tmp;
        // createdAt and modifiedAt are stored as the string TimestampConverter produces; when it
        // returns null, the column gets NULL.
        _tmp = TimestampConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final int _tmp_2;
        // The boolean is mapped to 1 or 0 because the column is an INTEGER that is NOT NULL.
        _tmp_2 = value.isEncrypt() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getPassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPassword());
        }
      }
    };
    this.__deletionAdapterOfNotificationEvent = new EntityDeletionOrUpdateAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id; the other fields of the passed event are ignored, and an id
        // with no row deletes nothing.
        return "DELETE FROM `NotificationEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotificationEvent = new EntityDeletionOrUpdateAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NotificationEvent` SET `id` = ?,`fcmId` = ?,`orderId` = ?,`productId` = ?,`redirectTo` = ?,`timestamp` = ?,`created_at` = ?,`modified_at` = ?,`encrypt` = ?,`password` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        // The SET list writes id with the same value that placeholder 11 uses in WHERE, so the row
        // keeps its key while every other column is overwritten.
        stmt.bindLong(1, value.getId());
        if (value.getFcmId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFcmId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getRedirectTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRedirectTo());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTimestamp());
        }
        final String _tmp;
        _tmp = TimestampConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TimestampConverter.dateToTimestamp(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isEncrypt() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getPassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPassword());
        }
        // The eleventh placeholder is the WHERE id, taken from the same event as the new values.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public Long insertTask(NotificationEvent note) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id. For an id of 0 this is the key SQLite chose, and
      // the value is boxed to Long on return.
      long _result = __insertionAdapterOfNotificationEvent.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, setTransactionSuccessful was never reached, so endTransaction rolls
      // the insert back and the exception propagates.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(NotificationEvent note) {
    __db.beginTransaction();
    try {
      // handle runs the prepared statement once for this event; no error is raised when no row
      // matches.
      __deletionAdapterOfNotificationEvent.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(NotificationEvent note) {
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT rolls back this statement on a constraint failure; the transaction then
      // ends without being marked successful.
      __updateAdapterOfNotificationEvent.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NotificationEvent>> fetchAllTasks() {
    // created_at is a TEXT column, so rows are ordered by comparing TimestampConverter's strings,
    // newest first only insofar as those strings sort that way.
    final String _sql = "SELECT * FROM NotificationEvent ORDER BY created_at desc";
    // The statement is acquired once and reused by every recomputation of this LiveData; it is
    // given back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NotificationEvent>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NotificationEvent> compute() {
        // The observer is created and registered on the first compute, which happens only once the
        // LiveData is active.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("NotificationEvent") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the LiveData stale, and it re-runs compute on the query executor.
              invalidate();
            }
          };
          // The tracker holds the observer weakly, and the _observer field keeps it alive exactly
          // as long as this ComputableLiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the order in which SELECT * returns them does not
          // matter; a missing column throws.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFcmId = _cursor.getColumnIndexOrThrow("fcmId");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfRedirectTo = _cursor.getColumnIndexOrThrow("redirectTo");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modified_at");
          final int _cursorIndexOfEncrypt = _cursor.getColumnIndexOrThrow("encrypt");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          // The list is sized to the row count up front; an empty table yields an empty list, not
          // null.
          final List<NotificationEvent> _result = new ArrayList<NotificationEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEvent _item;
            _item = new NotificationEvent();
            final int _tmpId;
            // The id is read as an int to match the entity's setter.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFcmId;
            _tmpFcmId = _cursor.getString(_cursorIndexOfFcmId);
            _item.setFcmId(_tmpFcmId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final String _tmpRedirectTo;
            _tmpRedirectTo = _cursor.getString(_cursorIndexOfRedirectTo);
            _item.setRedirectTo(_tmpRedirectTo);
            final Long _tmpTimestamp;
            // getLong would return 0 for a NULL cell, so the explicit isNull check keeps a missing
            // timestamp null.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(_tmpTimestamp);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(TimestampConverter.fromTimestamp(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfModifiedAt);
            _item.setModifiedAt(TimestampConverter.fromTimestamp(_tmp_1));
            final boolean _tmpEncrypt;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEncrypt);
            // Any nonzero stored value reads back as true.
            _tmpEncrypt = _tmp_2 != 0;
            _item.setEncrypt(_tmpEncrypt);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            _item.setPassword(_tmpPassword);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws, but the statement stays held for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query object to RoomSQLiteQuery's pool once this LiveData is
        // garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<NotificationEvent> getTask(String taskIsd) {
    // The id argument is bound as text. SQLite applies the column's integer affinity to it, so "5"
    // matches the row with id 5.
    final String _sql = "SELECT * FROM NotificationEvent WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and "id = NULL" is never true, so the LiveData emits null.
    if (taskIsd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskIsd);
    }
    return new ComputableLiveData<NotificationEvent>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected NotificationEvent compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("NotificationEvent") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFcmId = _cursor.getColumnIndexOrThrow("fcmId");
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfRedirectTo = _cursor.getColumnIndexOrThrow("redirectTo");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("modified_at");
          final int _cursorIndexOfEncrypt = _cursor.getColumnIndexOrThrow("encrypt");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final NotificationEvent _result;
          // Only the first row is mapped. Since id is the primary key there is at most one, and no
          // match gives null.
          if(_cursor.moveToFirst()) {
            _result = new NotificationEvent();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpFcmId;
            _tmpFcmId = _cursor.getString(_cursorIndexOfFcmId);
            _result.setFcmId(_tmpFcmId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            _result.setOrderId(_tmpOrderId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final String _tmpRedirectTo;
            _tmpRedirectTo = _cursor.getString(_cursorIndexOfRedirectTo);
            _result.setRedirectTo(_tmpRedirectTo);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.setTimestamp(_tmpTimestamp);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(TimestampConverter.fromTimestamp(_tmp));
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfModifiedAt);
            _result.setModifiedAt(TimestampConverter.fromTimestamp(_tmp_1));
            final boolean _tmpEncrypt;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEncrypt);
            _tmpEncrypt = _tmp_2 != 0;
            _result.setEncrypt(_tmpEncrypt);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            _result.setPassword(_tmpPassword);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
