/*
 * Room database exposing one DAO, the BrowsingHistoryDao for browsing history rows.
 */
package com.fenvavan.solnero.db;

import androidx.room.RoomDatabase;

import com.fenvavan.solnero.db.dao.BrowsingHistoryDao;

public abstract class AppDataBase extends RoomDatabase {

    public abstract BrowsingHistoryDao browsingHistoryDao();


}
