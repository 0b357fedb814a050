package com.kw.q8padel.db.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.kw.q8padel.db.NoteDatabase;
import com.kw.q8padel.db.model.NotificationEvent;
import com.kw.q8padel.util.Utility;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Repository over NoteDatabase. Room finds the generated
 * NoteDatabase_Impl by name. One database is shared by every repository in the process, so a write
 * made through one (e.g. by the push service) reaches LiveData observed through another. Writes
 * run on a background thread, because Room refuses them on the main thread.
 */
public class NoteRepository {

    private static final String DB_NAME = "db_notification_event";
    private static NoteDatabase noteDatabase;
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public NoteRepository(Context context) {
        synchronized (NoteRepository.class) {
            if (noteDatabase == null) {
                noteDatabase = Room.databaseBuilder(context.getApplicationContext(), NoteDatabase.class, DB_NAME).build();
            }
        }
    }

    /**
     * Stores the event. Missing dates are set to now.
     */
    public void insertTask(final NotificationEvent note) {
        if (note.getCreatedAt() == null) {
            note.setCreatedAt(Utility.getCurrentDateTime());
        }
        if (note.getModifiedAt() == null) {
            note.setModifiedAt(note.getCreatedAt());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                noteDatabase.daoAccess().insertTask(note);
            }
        });
    }

    public void deleteTask(final NotificationEvent note) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                noteDatabase.daoAccess().deleteTask(note);
            }
        });
    }

    /**
     * All stored events, newest first; re-emitted on every change.
     */
    public LiveData<List<NotificationEvent>> getTasks() {
        return noteDatabase.daoAccess().fetchAllTasks();
    }
}
