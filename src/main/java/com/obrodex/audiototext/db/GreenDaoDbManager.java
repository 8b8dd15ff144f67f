/*
 * Opens the app's SQLite database once, brings its tables up to the current schema and keeps one
 * GreenDao session for all later table access. init builds the single instance, which runs
 * initDaoDb, and getInstance returns null until init has been called. initDaoDb compares the
 * schema version saved in SharedPreferences with DaoMaster's version and, when they differ, calls
 * the nested helper's onUpgrade itself and then saves the new version.
 */
package com.obrodex.audiototext.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obrodex.audiototext.db.greendao.DaoMaster;
import com.obrodex.audiototext.db.greendao.DaoSession;
import com.obrodex.audiototext.db.greendao.FileExtItemDao;
import com.obrodex.audiototext.db.greendao.ScanFileBeanDao;
import com.obrodex.audiototext.util.AppLogger;

import org.greenrobot.greendao.database.Database;

/**
 * GreenDao数据库管理
 */
public class GreenDaoDbManager {

    private static final String DB_NAME = "android_recorder.db";
    private DaoSession mDaoSession;
    private String tag = "GreenDaoDbManager_";

    //判断数据库是否升级，知晓了存储结构发生修改
    private static boolean mNeedUpgrade = false;

    //数据库版本信息保存
    private static final String KEY_DB_VERSION = "db_version";
    private static final String SP_TAG = "GreenDaoDbManager";

    private GreenDaoDbManager(Context context) {
        mDaoSession = initDaoDb(context, DB_NAME);
    }

    /**
     * 创建对象持有单例
     */
    private static class SingletonHolder {
        private static GreenDaoDbManager instance;
    }

    public static GreenDaoDbManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * 初始化，创建instance
     */
    public static void init(Context context) {
        // Calling init again replaces the instance and opens a new session.
        SingletonHolder.instance = new GreenDaoDbManager(context);
    }


    /**
     * 初始化GreenDao数据库
     */
    private DaoSession initDaoDb(Context context, String DbName) {
        SharedPreferences prefs = context.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
        // 获取已保存的版本
        int dbVersion = prefs.getInt(KEY_DB_VERSION, -1);
        DevOpenHelper helper = new DevOpenHelper(context, DbName);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // 判断数据库存储版本与当前版本是否一致，不一致就升级
        if (daoMaster.getSchemaVersion() != dbVersion) {
            AppLogger.log(tag,"initDaoDb upadte:" + daoMaster.getSchemaVersion() + " dbVersion:" + dbVersion);
            helper.onUpgrade(daoMaster.getDatabase(), dbVersion, daoMaster.getSchemaVersion());
            // Saved only after onUpgrade returns, so an exception there leaves the old value and
            // the upgrade is tried again on the next start.
            prefs.edit().putInt(KEY_DB_VERSION, daoMaster.getSchemaVersion()).apply();
        }
        AppLogger.log(tag,"initDaoDb getSchemaVersion:" + daoMaster.getSchemaVersion() + " dbVersion:" + dbVersion);
        //之后对所有表的增删改查，均通过返回的会话对象来完成
        return daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public boolean needUpgrade() {
        return mNeedUpgrade;
    }

    /**
     * 更新事件
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Example: a saved version of 2 skips this branch, then creates the scan table and all
            // remaining tables, while a saved -1 enters every branch. Every create passes true (if
            // not exists), so existing tables and rows are kept and a repeated call changes
            // nothing.
            if (oldVersion < 2) {
                FileExtItemDao.createTable(db, true);
                mNeedUpgrade = true; //升级
            }
            if (oldVersion < 3) {
                ScanFileBeanDao.createTable(db, true);
            }
            if (oldVersion < 5) {
                DaoMaster.createAllTables(db, true);
            }
        }
    }
}
