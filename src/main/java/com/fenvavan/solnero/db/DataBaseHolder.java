/*
 * Keeps one process-wide AppDataBase stored in the file APP_DATA; init builds it once, and
 * getInstance returns null until init has run.
 */
package com.fenvavan.solnero.db;

import android.content.Context;

import androidx.room.Room;

public class DataBaseHolder {

    private static AppDataBase mInstance;

    public static AppDataBase getInstance() {
        return mInstance;
    }

    public static synchronized void init(Context context) {
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context, AppDataBase.class, "APP_DATA").build();
        }
    }
}
