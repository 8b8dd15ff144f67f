/*
 * Implements AppDataBase on Room. The open helper's delegate creates the browsing_history table at
 * schema version 1, checks the existing table against the expected columns when Room asks for
 * validation, and forwards create, open and destructive-migration events to registered callbacks.
 * browsingHistoryDao lazily builds one BrowsingHistoryDao_Impl shared by all callers, and
 * clearAllTables empties the table before checkpointing and vacuuming the file.
 */
package com.fenvavan.solnero.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvavan.solnero.db.dao.BrowsingHistoryDao;
import com.fenvavan.solnero.db.dao.BrowsingHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // volatile so the unlocked read in browsingHistoryDao sees a DAO only after another thread has
  // finished constructing it under the lock.
  private volatile BrowsingHistoryDao _browsingHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 is the schema version; the two hash strings at the end of this call are the
    // identity and legacy hashes RoomOpenHelper compares with the one stored in the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns here must match onValidateSchema and the bind order in BrowsingHistoryDao_Impl;
        // AUTOINCREMENT gives each NULL id a new key that is not reused after deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browsing_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `function_code` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `use_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash equals the first hash passed to RoomOpenHelper; if they differ on a
        // later open, Room treats the file as having another schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3135c595b48041efc3cdf8e1611cdf1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `browsing_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker set up before callbacks run, so code in the
        // callbacks finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type affinity, NOT NULL flag and position in the primary key, 0
        // meaning not part of it; only id is at position 1.
        final HashMap<String, TableInfo.Column> _columnsBrowsingHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsBrowsingHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBrowsingHistory.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsBrowsingHistory.put("function_code", new TableInfo.Column("function_code", "INTEGER", true, 0, null, 1));
        _columnsBrowsingHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsBrowsingHistory.put("use_count", new TableInfo.Column("use_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowsingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrowsingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrowsingHistory = new TableInfo("browsing_history", _columnsBrowsingHistory, _foreignKeysBrowsingHistory, _indicesBrowsingHistory);
        final TableInfo _existingBrowsingHistory = TableInfo.read(_db, "browsing_history");
        // Any difference, such as a missing column or user_id declared NOT NULL, returns a failure
        // carrying both descriptions, and Room then refuses to open the database.
        if (!_infoBrowsingHistory.equals(_existingBrowsingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "browsing_history(com.fenvavan.solnero.db.BrowsingHistory).\n"
                  + " Expected:\n" + _infoBrowsingHistory + "\n"
                  + " Found:\n" + _existingBrowsingHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3135c595b48041efc3cdf8e1611cdf1", "2cb16c1289ee9b21ae1f10f269e0ace1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only browsing_history is tracked; there are no FTS shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "browsing_history");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `browsing_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally so they run even if the delete fails; the checkpoint copies WAL
      // content into the main file, and VACUUM runs only outside a transaction because SQLite
      // refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BrowsingHistoryDao.class, BrowsingHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BrowsingHistoryDao browsingHistoryDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock keeps two threads from building two instances.
    if (_browsingHistoryDao != null) {
      return _browsingHistoryDao;
    } else {
      synchronized(this) {
        if(_browsingHistoryDao == null) {
          _browsingHistoryDao = new BrowsingHistoryDao_Impl(this);
        }
        return _browsingHistoryDao;
      }
    }
  }
}
