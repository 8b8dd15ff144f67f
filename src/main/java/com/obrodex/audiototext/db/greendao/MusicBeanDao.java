/*
 * Maps MusicBean objects to the MUSIC_BEAN table through greenDAO's AbstractDao: an id plus three
 * optional path strings. bindValues writes the fields at indexes 1 to 4, and readEntity reads them
 * back from offset onward in the same order. The Properties ordinals and createTable must keep
 * that order. An insert with no id gets a row id from SQLite, which updateKeyAfterInsert copies
 * into the entity.
 */
package com.obrodex.audiototext.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.data.items.MusicBean;

/** DAO for table "MUSIC_BEAN" (greenDAO generator shape: the entity class holds the persisted fields). */
public class MusicBeanDao extends AbstractDao<MusicBean, Long> {

    public static final String TABLENAME = "MUSIC_BEAN";

    /** Properties of entity MusicBean. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable, so MUSIC_PATH is column 1 and is
         * bound at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Music_path = new Property(1, String.class, "music_path", false, "MUSIC_PATH");
        public final static Property Transition_path = new Property(2, String.class, "transition_path", false, "TRANSITION_PATH");
        public final static Property Interpret_path = new Property(3, String.class, "interpret_path", false, "INTERPRET_PATH");
    }

    public MusicBeanDao(DaoConfig config) {
        super(config);
    }

    public MusicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three path columns are nullable TEXT. _id is the SQLite row id, assigned on insert
        // when no id is given.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MUSIC_PATH\" TEXT ," +
                "\"TRANSITION_PATH\" TEXT ," +
                "\"INTERPRET_PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicBean entity) {
        // Clearing first makes a skipped null path bind as NULL rather than a value left over from
        // an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String music_path = entity.getMusic_path();
        if (music_path != null) {
            stmt.bindString(2, music_path);
        }
        String transition_path = entity.getTransition_path();
        if (transition_path != null) {
            stmt.bindString(3, transition_path);
        }
        String interpret_path = entity.getInterpret_path();
        if (interpret_path != null) {
            stmt.bindString(4, interpret_path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep the
        // two identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String music_path = entity.getMusic_path();
        if (music_path != null) {
            stmt.bindString(2, music_path);
        }
        String transition_path = entity.getTransition_path();
        if (transition_path != null) {
            stmt.bindString(3, transition_path);
        }
        String interpret_path = entity.getInterpret_path();
        if (interpret_path != null) {
            stmt.bindString(4, interpret_path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MusicBean readEntity(Cursor cursor, int offset) {
        // Reads four columns from offset onward; NULL cells become null fields. With offset 2, for
        // example, INTERPRET_PATH comes from column 5.
        MusicBean entity = new MusicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicBean entity, int offset) {
        // Overwrites all four fields, nulls included, so the entity matches the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_path(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransition_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInterpret_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(MusicBean entity, long rowId) {
        // Stores the row id from the insert in the entity so later updates and deletes can use it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MusicBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicBean entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao set ids on MusicBean and refresh it in place through its setters.
        return true;
    }

}
