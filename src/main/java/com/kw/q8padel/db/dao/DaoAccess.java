package com.kw.q8padel.db.dao;

import androidx.lifecycle.LiveData;

import com.kw.q8padel.db.model.NotificationEvent;

import java.util.List;

/**
 * The DaoAccess interface that contains necessary data operations
 */
public interface DaoAccess {
    // -- INSERT --
    Long insertTask(NotificationEvent note);
    // -- DELETE --
    void deleteTask(NotificationEvent note);
    // -- UPDATE --
    void updateTask(NotificationEvent note);
    // -- SELECT --
    LiveData<List<NotificationEvent>> fetchAllTasks();
    /**
     * taskIsd is bound as text against the integer id column. The LiveData holds null when no row
     * matches.
     */
    LiveData<NotificationEvent> getTask(String taskIsd);

}
