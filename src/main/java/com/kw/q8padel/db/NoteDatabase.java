package com.kw.q8padel.db;

import androidx.room.RoomDatabase;

import com.kw.q8padel.db.dao.DaoAccess;

/**
 * The Room database class
 */
public abstract class  NoteDatabase extends RoomDatabase {
    // -- DAO --
    public abstract DaoAccess daoAccess();
}
