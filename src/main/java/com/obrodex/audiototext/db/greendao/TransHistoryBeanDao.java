/*
 * Persists TransHistoryBean records, a file path with a task tag, a state and an extra string, in
 * TRANS_HISTORY_BEAN via greenDAO's AbstractDao. Every column besides the key is nullable TEXT, so
 * both bindValues overloads bind a value only when it is set and both readEntity methods map SQL
 * NULL back to null. The Properties ordinals fix positions: ordinal n is statement index n+1 and
 * cursor column offset+n. After an insert, updateKeyAfterInsert gives the entity its row id, which
 * getKey and hasKey then read.
 */
package com.obrodex.audiototext.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.network.beans.TransHistoryBean;

/** DAO for table "TRANS_HISTORY_BEAN" (greenDAO generator shape: the entity class holds the persisted fields). */
public class TransHistoryBeanDao extends AbstractDao<TransHistoryBean, Long> {

    public static final String TABLENAME = "TRANS_HISTORY_BEAN";

    /** Properties of entity TransHistoryBean. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Nullable Long key on "_id"; null means the entity has not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        /**
         * The column name is TASKTAG, so queries should go through this property rather than a
         * hand-written column name.
         */
        public final static Property Tasktag = new Property(2, String.class, "tasktag", false, "TASKTAG");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
    }

    public TransHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public TransHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " makes table creation a no-op when the table is already there; an empty
        // string makes it fail instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order matches the Properties ordinals and the bind and cursor indices below.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANS_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_PATH\" TEXT ," +
                "\"TASKTAG\" TEXT ," +
                "\"STATE\" TEXT ," +
                "\"EXTRA\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANS_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransHistoryBean entity) {
        // Clears leftovers from the last entity bound on this reused statement, so every null
        // field skipped below is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and AUTOINCREMENT assigns one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(3, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TransHistoryBean entity) {
        // Identical to the DatabaseStatement overload; keep both in step when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(3, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL becomes null rather than 0, keeping an unsaved row distinguishable.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransHistoryBean readEntity(Cursor cursor, int offset) {
        // The constructor takes the columns in Properties order from offset on; for example, with
        // offset 2 the state is read from column 5.
        TransHistoryBean entity = new TransHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransHistoryBean entity, int offset) {
        // Overwrites every field of an existing object, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTasktag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(TransHistoryBean entity, long rowId) {
        // Puts the new row id into the entity so the same object can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransHistoryBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransHistoryBean entity) {
        // Needs a non-null entity; true once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue UPDATE statements for these entities.
        return true;
    }

}
