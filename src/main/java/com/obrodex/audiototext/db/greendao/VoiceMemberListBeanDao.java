/*
 * Maps VoiceMemberListBean records, an add time and a string, to VOICE_MEMBER_LIST_BEAN for
 * greenDAO's AbstractDao. Both non-key fields are nullable, so each is bound only when set and
 * read back as null from SQL NULL. Properties ordinal n is statement index n+1 and cursor column
 * offset+n in every bind and read method. After insert, updateKeyAfterInsert stores the row id
 * that getKey and hasKey use.
 */
package com.obrodex.audiototext.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.data.items.VoiceMemberListBean;

/** DAO for table "VOICE_MEMBER_LIST_BEAN" (greenDAO generator shape: the entity class holds the persisted fields). */
public class VoiceMemberListBeanDao extends AbstractDao<VoiceMemberListBean, Long> {

    public static final String TABLENAME = "VOICE_MEMBER_LIST_BEAN";

    /** Properties of entity VoiceMemberListBean. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A nullable Long: the ADD_TIME column has no NOT NULL and may hold NULL.
         */
        public final static Property AddTime = new Property(1, Long.class, "addTime", false, "ADD_TIME");
        public final static Property NewVoiceMember = new Property(2, String.class, "newVoiceMember", false, "NEW_VOICE_MEMBER");
    }

    public VoiceMemberListBeanDao(DaoConfig config) {
        super(config);
    }

    public VoiceMemberListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between a plain CREATE TABLE, which fails on an existing table, and one with IF
        // NOT EXISTS.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE_MEMBER_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ADD_TIME\" INTEGER ," +
                "\"NEW_VOICE_MEMBER\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE_MEMBER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceMemberListBean entity) {
        // Resets all parameters so that fields skipped as null below are stored as NULL, not as
        // the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long addTime = entity.getAddTime();
        // A null time is left unbound and stored as NULL instead of 0.
        if (addTime != null) {
            stmt.bindLong(2, addTime);
        }
        String newVoiceMember = entity.getNewVoiceMember();
        if (newVoiceMember != null) {
            stmt.bindString(3, newVoiceMember);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceMemberListBean entity) {
        // Same as the DatabaseStatement overload; both must use the same indices.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(2, addTime);
        }
        String newVoiceMember = entity.getNewVoiceMember();
        if (newVoiceMember != null) {
            stmt.bindString(3, newVoiceMember);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VoiceMemberListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order from offset; a NULL ADD_TIME becomes null, not 0.
        VoiceMemberListBean entity = new VoiceMemberListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VoiceMemberListBean entity, int offset) {
        // Refills an existing object in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNewVoiceMember(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(VoiceMemberListBean entity, long rowId) {
        // Copies the assigned row id into the entity so it counts as saved.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VoiceMemberListBean entity) {
        // Null-safe, returning null for a null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VoiceMemberListBean entity) {
        // Requires a non-null entity; true only after an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables updates of stored rows through the base class.
        return true;
    }

}
