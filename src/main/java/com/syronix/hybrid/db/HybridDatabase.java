/*
 * Gives the app one shared Room database, stored in the file named below, and its cache DAO.
 */
package com.syronix.hybrid.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class HybridDatabase extends RoomDatabase {
    private static final String DB_NAME = "HybridDatabase.db";
    private static volatile HybridDatabase instance;

    /**
     * Synchronized lazy creation: the first call builds the database from its context, and every
     * later call returns that instance and ignores the context it gets.
     */
    public static synchronized HybridDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static HybridDatabase create(Context context) {
        return Room.databaseBuilder(context, HybridDatabase.class, DB_NAME).build();
    }

    public abstract CacheModuleDao getCacheDao();
}
