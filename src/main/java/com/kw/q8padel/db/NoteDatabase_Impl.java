/*
 * Implements the Room database for a single table, NotificationEvent, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops, opens and validates that
 * table. The invalidation tracker watches the same table so that DAO LiveData queries can refresh.
 * clearAllTables empties the table, and daoAccess lazily hands out one shared DaoAccess_Impl bound
 * to this database.
 */
package com.kw.q8padel.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.kw.q8padel.db.dao.DaoAccess;
import com.kw.q8padel.db.dao.DaoAccess_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class NoteDatabase_Impl extends NoteDatabase {
  private volatile DaoAccess _daoAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version and the two hash strings are given to RoomOpenHelper, which compares
    // them with what the open file records. Any change to the table definitions below must stay
    // consistent with them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fcmId` TEXT, `orderId` TEXT, `productId` TEXT, `redirectTo` TEXT, `timestamp` INTEGER, `created_at` TEXT, `modified_at` TEXT, `encrypt` INTEGER NOT NULL, `password` TEXT)");
        // The master table keeps the schema identity hash in the database file so that
        // RoomOpenHelper can check it on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4fd3af2fb80cb70c37501cd46361834a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `NotificationEvent`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds any callbacks registered on the database; it is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and change tracking is initialised before the callbacks run,
        // so callbacks see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of the table. Each Column gives its name, type, not-null flag
        // and primary-key position, so id is not-null and first in the key, and encrypt is the
        // only other not-null column.
        final HashMap<String, TableInfo.Column> _columnsNotificationEvent = new HashMap<String, TableInfo.Column>(10);
        _columnsNotificationEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationEvent.put("fcmId", new TableInfo.Column("fcmId", "TEXT", false, 0));
        _columnsNotificationEvent.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0));
        _columnsNotificationEvent.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsNotificationEvent.put("redirectTo", new TableInfo.Column("redirectTo", "TEXT", false, 0));
        _columnsNotificationEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsNotificationEvent.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsNotificationEvent.put("modified_at", new TableInfo.Column("modified_at", "TEXT", false, 0));
        _columnsNotificationEvent.put("encrypt", new TableInfo.Column("encrypt", "INTEGER", true, 0));
        _columnsNotificationEvent.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationEvent = new TableInfo("NotificationEvent", _columnsNotificationEvent, _foreignKeysNotificationEvent, _indicesNotificationEvent);
        final TableInfo _existingNotificationEvent = TableInfo.read(_db, "NotificationEvent");
        // If the table read from the file differs in any column, foreign key or index, opening
        // fails and the message shows both expected and found layouts.
        if (! _infoNotificationEvent.equals(_existingNotificationEvent)) {
          throw new IllegalStateException("Migration didn't properly handle NotificationEvent(com.kw.q8padel.db.model.NotificationEvent).\n"
                  + " Expected:\n" + _infoNotificationEvent + "\n"
                  + " Found:\n" + _existingNotificationEvent);
        }
      }
    }, "4fd3af2fb80cb70c37501cd46361834a", "b77a8b862931ebc4e5b8fdc4c35d34c0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only NotificationEvent is tracked; queries on other tables would get no change
    // notifications.
    return new InvalidationTracker(this, "NotificationEvent");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls it back.
      _db.execSQL("DELETE FROM `NotificationEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint after the transaction ends, so cleared pages are
      // written to the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoAccess daoAccess() {
    // Double-checked locking: the volatile field allows a fast unsynchronised read, and the second
    // check inside the lock stops two threads from each creating an instance.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
