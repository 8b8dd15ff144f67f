/*
 * Implements BrowsingHistoryDao over a RoomDatabase. Writes go through three statement adapters
 * built in the constructor, each binding a BrowsingHistory's fields to placeholders, and each
 * write method wraps its adapter call in a transaction that rolls back if it throws. Reads acquire
 * a pooled RoomSQLiteQuery, bind arguments, run it on the calling thread, map every cursor row
 * into a new BrowsingHistory by column index, and close the cursor and release the statement in
 * finally.
 */
package com.fenvavan.solnero.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvavan.solnero.db.BrowsingHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrowsingHistoryDao_Impl implements BrowsingHistoryDao {
  // All statements, cursors and transactions go through this shared database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrowsingHistory> __insertionAdapterOfBrowsingHistory;

  private final EntityDeletionOrUpdateAdapter<BrowsingHistory> __deletionAdapterOfBrowsingHistory;

  private final EntityDeletionOrUpdateAdapter<BrowsingHistory> __updateAdapterOfBrowsingHistory;

  public BrowsingHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrowsingHistory = new EntityInsertionAdapter<BrowsingHistory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting id fail the statement with an exception; nullif(?, 0) turns
        // an id of 0 into NULL so AUTOINCREMENT picks the key, e.g. id 0 gets a fresh key while id
        // 7 is stored as 7 or aborts if row 7 exists.
        return "INSERT OR ABORT INTO `browsing_history` (`id`,`user_id`,`function_code`,`create_time`,`use_count`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrowsingHistory value) {
        // Placeholders 1 to 5 follow the column list: id, user_id, function_code, create_time, and
        // use_count, which is filled from getCount.
        statement.bindLong(1, value.getId());
        // A null user id is bound as SQL NULL explicitly rather than passed to bindString.
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        statement.bindLong(3, value.getFunctionCode());
        statement.bindLong(4, value.getCreateTime());
        statement.bindLong(5, value.getCount());
      }
    };
    this.__deletionAdapterOfBrowsingHistory = new EntityDeletionOrUpdateAdapter<BrowsingHistory>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only; the other fields of the passed object are ignored, and an
        // id that matches no row deletes nothing.
        return "DELETE FROM `browsing_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrowsingHistory value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBrowsingHistory = new EntityDeletionOrUpdateAdapter<BrowsingHistory>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 6 is the WHERE id and placeholder 1 rewrites id; both come from getId, so
        // the key stays the same and every other column is overwritten from the object.
        return "UPDATE OR ABORT `browsing_history` SET `id` = ?,`user_id` = ?,`function_code` = ?,`create_time` = ?,`use_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrowsingHistory value) {
        statement.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        statement.bindLong(3, value.getFunctionCode());
        statement.bindLong(4, value.getCreateTime());
        statement.bindLong(5, value.getCount());
        statement.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insertAll(BrowsingHistory... history) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the batch all-or-nothing: if any row aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back rows already inserted.
    __db.beginTransaction();
    try {
      // An empty varargs call inserts nothing and commits an empty transaction.
      __insertionAdapterOfBrowsingHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BrowsingHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which this method does not pass on.
      __deletionAdapterOfBrowsingHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BrowsingHistory history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertAll; a conflict from OR ABORT rolls it back.
      __updateAdapterOfBrowsingHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BrowsingHistory> getAll() {
    // No ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM browsing_history";
    // acquire takes a statement from Room's pool sized for 0 arguments; release in finally returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFunctionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "function_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
      // Capacity is presized to the cursor's row count, so the list does not grow while filling.
      final List<BrowsingHistory> _result = new ArrayList<BrowsingHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrowsingHistory _item;
        _item = new BrowsingHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        _item.setFunctionCode(_cursor.getInt(_cursorIndexOfFunctionCode));
        // create_time is read as a long to hold millisecond timestamps; the other numeric columns
        // use getInt.
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, so the cursor is closed and the pooled statement
      // returned either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BrowsingHistory> loadAllByIds(int[] ids) {
    // Builds an IN list with one placeholder per id: ids {3, 5, 9} give IN (?,?,?) bound to 3, 5
    // and 9 at indexes 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM browsing_history WHERE id IN (");
    // ids must be non-null; ids.length throws otherwise.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Duplicate ids bind duplicate placeholders, but IN still matches each row once.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFunctionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "function_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
      final List<BrowsingHistory> _result = new ArrayList<BrowsingHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrowsingHistory _item_1;
        _item_1 = new BrowsingHistory();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.setUserId(null);
        } else {
          _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        _item_1.setFunctionCode(_cursor.getInt(_cursorIndexOfFunctionCode));
        _item_1.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item_1.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BrowsingHistory findByUserId(String userId) {
    // With a null userId, user_id == NULL is never true in SQL, so the query finds no row and the
    // method returns null.
    final String _sql = "SELECT * FROM browsing_history WHERE user_id == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFunctionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "function_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
      final BrowsingHistory _result;
      // moveToFirst is false on an empty result, giving null; LIMIT 1 with no ORDER BY means which
      // of several matching rows is returned is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new BrowsingHistory();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.setUserId(null);
        } else {
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        _result.setFunctionCode(_cursor.getInt(_cursorIndexOfFunctionCode));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BrowsingHistory> findAllByFunctionCodeDate(int functionCode) {
    // Filters on function_code alone; no time condition is applied.
    final String _sql = "SELECT * FROM browsing_history WHERE function_code == ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, functionCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFunctionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "function_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
      final List<BrowsingHistory> _result = new ArrayList<BrowsingHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrowsingHistory _item;
        _item = new BrowsingHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        _item.setFunctionCode(_cursor.getInt(_cursorIndexOfFunctionCode));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BrowsingHistory> findAllByUserIdAfterDate(String userId, int functionCode,
      long date) {
    // create_time must be strictly greater than date: with date 1000, a row at 1000 is skipped and
    // one at 1001 returned. A null userId matches nothing.
    final String _sql = "SELECT * FROM browsing_history WHERE user_id == ? AND function_code = ? AND create_time > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Indexes 1, 2 and 3 follow the placeholder order in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, functionCode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFunctionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "function_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
      final List<BrowsingHistory> _result = new ArrayList<BrowsingHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrowsingHistory _item;
        _item = new BrowsingHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        _item.setFunctionCode(_cursor.getInt(_cursorIndexOfFunctionCode));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no type converters are needed; AppDataBase_Impl registers this list for the DAO
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
