/*
 * Maps FileItem objects to rows of the FILE_ITEM table through greenDAO's AbstractDao. Writes go
 * through the bindValues overloads and reads through the readEntity methods, and both depend on
 * the column order fixed by the Properties ordinals and createTable. The boolean isSelected is
 * stored as an INTEGER 1 or 0. After an insert, the SQLite row id is copied back into the entity
 * as its key.
 */
package com.obrodex.audiototext.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.data.items.FileItem;

/** DAO for table "FILE_ITEM" (greenDAO generator shape: the entity class holds the persisted fields). */
public class FileItemDao extends AbstractDao<FileItem, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_ITEM";

    /** Properties of entity FileItem. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable, and bind index = ordinal + 1, so
         * IS_SELECTED (ordinal 6) is bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileType = new Property(1, String.class, "fileType", false, "FILE_TYPE");
        public final static Property Tip = new Property(2, String.class, "tip", false, "TIP");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property ShiBiePath = new Property(4, String.class, "shiBiePath", false, "SHI_BIE_PATH");
        public final static Property FanYiPath = new Property(5, String.class, "fanYiPath", false, "FAN_YI_PATH");
        /**
         * A primitive boolean, so its column is NOT NULL and always bound.
         */
        public final static Property IsSelected = new Property(6, boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public FileItemDao(DaoConfig config) {
        super(config);
    }

    public FileItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the SQLite row id, so an insert with a NULL id gets the next one. IS_SELECTED is
        // the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_TYPE\" TEXT ," +
                "\"TIP\" TEXT ," +
                "\"FILE_PATH\" TEXT ," +
                "\"SHI_BIE_PATH\" TEXT ," +
                "\"FAN_YI_PATH\" TEXT ," +
                "\"IS_SELECTED\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileItem entity) {
        // Clearing first makes any parameter skipped for a null field bind as NULL, not as a value
        // left from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(2, fileType);
        }
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(3, tip);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        String shiBiePath = entity.getShiBiePath();
        if (shiBiePath != null) {
            stmt.bindString(5, shiBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(6, fanYiPath);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getIsSelected() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileItem entity) {
        // Same bindings as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(2, fileType);
        }
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(3, tip);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        String shiBiePath = entity.getShiBiePath();
        if (shiBiePath != null) {
            stmt.bindString(5, shiBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(6, fanYiPath);
        }
        stmt.bindLong(7, entity.getIsSelected() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileItem readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward. With offset 0, IS_SELECTED is read from column 6,
        // and any nonzero value there reads as true.
        FileItem entity = new FileItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.getShort(offset + 6) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTip(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShiBiePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFanYiPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Every field is overwritten, including with null, so the entity ends up matching the row.
        entity.setIsSelected(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(FileItem entity, long rowId) {
        // Gives the entity its new _id after an insert, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileItem entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileItem entity) {
        // Needs a non-null entity. A false result means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write row ids back into FileItem and refresh it in place through its
        // setters.
        return true;
    }

}
