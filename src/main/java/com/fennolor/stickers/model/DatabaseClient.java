package com.fennolor.stickers.model;

import android.content.Context;

import androidx.room.Room;

/** The one database of the app; the pack screen reads and writes it on the main thread. */
public class DatabaseClient {

    private static DatabaseClient instance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // The application context keeps the singleton from holding an activity.
        // allowMainThreadQueries stops Room throwing on main-thread access.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "stickers")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * synchronized, so two threads cannot each build a database.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
