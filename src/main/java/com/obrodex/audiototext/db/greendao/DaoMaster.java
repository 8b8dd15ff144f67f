/*
 * Declares the database's seven entity tables and schema version 5, and creates or drops them in
 * one place. The OpenHelper base passes SCHEMA_VERSION to the Android open helper, which calls
 * onCreate for a new file and onUpgrade when the stored version is lower. The DaoMaster
 * constructor records one DaoConfig per DAO class, and newSession hands that map to DaoSession,
 * which copies it; a table added here must appear in all three lists and in DaoSession.
 */
package com.obrodex.audiototext.db.greendao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the Android helper report an upgrade and makes GreenDaoDbManager's saved
     * version differ, so both upgrade paths run.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileExtItemDao.createTable(db, ifNotExists);
        FileItemDao.createTable(db, ifNotExists);
        MusicBeanDao.createTable(db, ifNotExists);
        ShotVoiceBeanDao.createTable(db, ifNotExists);
        VoiceMemberListBeanDao.createTable(db, ifNotExists);
        ScanFileBeanDao.createTable(db, ifNotExists);
        TransHistoryBeanDao.createTable(db,ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileExtItemDao.dropTable(db, ifExists);
        FileItemDao.dropTable(db, ifExists);
        MusicBeanDao.dropTable(db, ifExists);
        ShotVoiceBeanDao.dropTable(db, ifExists);
        VoiceMemberListBeanDao.dropTable(db, ifExists);
        ScanFileBeanDao.dropTable(db, ifExists);
        TransHistoryBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false issues a plain CREATE TABLE, which suits this call because onCreate runs only
            // when the database file has no version yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped before being recreated, so all stored rows are lost;
            // GreenDaoDbManager uses its own helper of the same name instead of this one.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FileExtItemDao.class);
        registerDaoClass(FileItemDao.class);
        registerDaoClass(MusicBeanDao.class);
        registerDaoClass(ShotVoiceBeanDao.class);
        registerDaoClass(VoiceMemberListBeanDao.class);
        registerDaoClass(ScanFileBeanDao.class);
        registerDaoClass(TransHistoryBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database through the dropping helper above, so an older file is wiped when it
        // is opened.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
