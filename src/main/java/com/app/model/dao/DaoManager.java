/*
 * Singleton over one SQLite database file named app.db, opened in private mode.
 */
package com.app.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.activity.CoreApplication;

/**
 * The app's local database, opened on first use.
 */
public class DaoManager {
    private static DaoManager instance;
    private final SQLiteDatabase database;

    private DaoManager() {
        database = CoreApplication.getApplication().openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
    }

    public static DaoManager instance() {
        // If the database has been closed, a new instance is made, which opens the file again, so
        // callers get a freshly opened handle after a close.
        if (instance == null || !instance.isOpened()) {
            instance = new DaoManager();
        }
        return instance;
    }

    public boolean isOpened() {
        return database.isOpen();
    }
}
