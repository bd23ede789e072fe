/*
 * Keeps one lazily built Room database over the Paiktis table and hands out its PaiktesDao.
 * Callers reach it only through getDbInstance, which builds it on first use and lets its queries
 * run on the main thread.
 */
package com.bradebex.phase10counter;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Paiktis.class}, version = 43)
public abstract class AppDatabase extends RoomDatabase {

    public abstract PaiktesDao paiktesDao();

    private static AppDatabase database;

    public static AppDatabase getDbInstance(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "DB_NAME")
                    .allowMainThreadQueries().build();
        }
        return database;
    }

}
