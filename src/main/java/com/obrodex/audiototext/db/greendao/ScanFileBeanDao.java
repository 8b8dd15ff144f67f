/*
 * Maps file-scan records (FileInfo) to the SCAN_FILE_BEAN table for greenDAO's AbstractDao. The
 * Properties ordinals fix the column order that createTable, both bindValues overloads and both
 * readEntity methods rely on: a value at ordinal n is bound at statement index n+1 and read at
 * cursor column offset+n. On insert, greenDAO binds the entity, then updateKeyAfterInsert writes
 * the new row id back into it, and getKey and hasKey let the base class tell stored entities from
 * unstored ones.
 */
package com.obrodex.audiototext.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.runc.file.scan.FileInfo;

/** DAO for table "SCAN_FILE_BEAN" (greenDAO generator shape: the entity class holds the persisted fields). */
public class ScanFileBeanDao extends AbstractDao<FileInfo, Long> {

    public static final String TABLENAME = "SCAN_FILE_BEAN";

    /** Properties of entity FileInfo. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Nullable Long primary key mapped to "_id"; a null id means the row has not been inserted
         * yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * A primitive long, so it is always bound and its column is NOT NULL, unlike the text
         * columns.
         */
        public final static Property LastModified = new Property(3, long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property NormalizedPath = new Property(4, String.class, "normalizedPath", false, "NORMALIZED_PATH");
    }

    public ScanFileBeanDao(DaoConfig config) {
        super(config);
    }

    public ScanFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_FILE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PATH\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"LAST_MODIFIED\" INTEGER NOT NULL ," +
                "\"NORMALIZED_PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound; clearing first leaves those parameters NULL instead of carrying over the previous
        // entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // An entity with a null id leaves parameter 1 NULL, so the AUTOINCREMENT key assigns a new
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The NOT NULL column always gets a value; an unset field binds as 0.
        stmt.bindLong(4, entity.getLastModified());
        String normalizedPath = entity.getNormalizedPath();
        if (normalizedPath != null) {
            stmt.bindString(5, normalizedPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        // Same binding as the DatabaseStatement overload; both must keep the same order and
        // indices, or the two statement paths would write different columns.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLastModified());
        String normalizedPath = entity.getNormalizedPath();
        if (normalizedPath != null) {
            stmt.bindString(5, normalizedPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads back as null rather than 0, so an unsaved row stays distinguishable.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties order; offset is where this entity's columns
        // start in the row, e.g. with offset 3 the name is read from column 5.
        FileInfo entity = new FileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check, because the column is declared NOT NULL.
        entity.setLastModified(cursor.getLong(offset + 3));
        entity.setNormalizedPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(FileInfo entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so later update or delete calls
        // on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileInfo entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        // Expects a non-null entity; true only once an id is set, e.g. after insert has run
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity type.
        return true;
    }

}
