/*
 * Stores ShotVoiceBean records, a set of text fields plus a play flag, in SHOT_VOICE_BEAN through
 * greenDAO's AbstractDao. The eleven columns keep one fixed order: Properties ordinal n is
 * statement index n+1 in both bindValues overloads and cursor column offset+n in both readEntity
 * methods. Insert binds the entity, then updateKeyAfterInsert stores the new row id on it, which
 * getKey and hasKey then report. The flag is the only column needing conversion: it is written as
 * 1 or 0 and read back as nonzero or zero.
 */
package com.obrodex.audiototext.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.data.items.ShotVoiceBean;

/** DAO for table "SHOT_VOICE_BEAN" (greenDAO generator shape: the entity class holds the persisted fields). */
public class ShotVoiceBeanDao extends AbstractDao<ShotVoiceBean, Long> {

    public static final String TABLENAME = "SHOT_VOICE_BEAN";

    /** Properties of entity ShotVoiceBean. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Nullable Long primary key on "_id"; null until the entity is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every field from here up to ordinal 9 is a nullable String stored as TEXT, bound only
         * when set and read back as null from SQL NULL.
         */
        public final static Property RecordType = new Property(1, String.class, "recordType", false, "RECORD_TYPE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property ShiBieStr = new Property(3, String.class, "shiBieStr", false, "SHI_BIE_STR");
        public final static Property FanYiStr = new Property(4, String.class, "fanYiStr", false, "FAN_YI_STR");
        public final static Property TimeStamp = new Property(5, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Expressions = new Property(6, String.class, "expressions", false, "EXPRESSIONS");
        public final static Property SelfFanyiCode = new Property(7, String.class, "selfFanyiCode", false, "SELF_FANYI_CODE");
        public final static Property TtsCode = new Property(8, String.class, "ttsCode", false, "TTS_CODE");
        public final static Property ToFanYicode = new Property(9, String.class, "toFanYicode", false, "TO_FAN_YICODE");
        /**
         * The only primitive field; SQLite has no boolean type, so it is kept as a NOT NULL
         * INTEGER holding 1 or 0.
         */
        public final static Property IsPlay = new Property(10, boolean.class, "isPlay", false, "IS_PLAY");
    }

    public ShotVoiceBeanDao(DaoConfig config) {
        super(config);
    }

    public ShotVoiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes a plain CREATE TABLE, which fails if the table already exists;
        // "IF NOT EXISTS " makes the call repeatable.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals; adding a column means changing
        // createTable, both bindValues, both readEntity methods and the ordinals together.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOT_VOICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RECORD_TYPE\" TEXT ," +
                "\"STATUS\" TEXT ," +
                "\"SHI_BIE_STR\" TEXT ," +
                "\"FAN_YI_STR\" TEXT ," +
                "\"TIME_STAMP\" TEXT ," +
                "\"EXPRESSIONS\" TEXT ," +
                "\"SELF_FANYI_CODE\" TEXT ," +
                "\"TTS_CODE\" TEXT ," +
                "\"TO_FAN_YICODE\" TEXT ," +
                "\"IS_PLAY\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOT_VOICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShotVoiceBean entity) {
        // Clearing is what turns every skipped null field below into NULL; without it a reused
        // statement would keep the previous entity's value at that index.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound so SQLite's AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(2, recordType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String shiBieStr = entity.getShiBieStr();
        if (shiBieStr != null) {
            stmt.bindString(4, shiBieStr);
        }
        String fanYiStr = entity.getFanYiStr();
        if (fanYiStr != null) {
            stmt.bindString(5, fanYiStr);
        }
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
        String expressions = entity.getExpressions();
        if (expressions != null) {
            stmt.bindString(7, expressions);
        }
        String selfFanyiCode = entity.getSelfFanyiCode();
        if (selfFanyiCode != null) {
            stmt.bindString(8, selfFanyiCode);
        }
        String ttsCode = entity.getTtsCode();
        if (ttsCode != null) {
            stmt.bindString(9, ttsCode);
        }
        String toFanYicode = entity.getToFanYicode();
        if (toFanYicode != null) {
            stmt.bindString(10, toFanYicode);
        }
        // Converts the flag to an integer: true binds 1 and false binds 0, so the NOT NULL column
        // never receives NULL.
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShotVoiceBean entity) {
        // Mirrors the DatabaseStatement overload line for line; the two must keep the same
        // indices.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(2, recordType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String shiBieStr = entity.getShiBieStr();
        if (shiBieStr != null) {
            stmt.bindString(4, shiBieStr);
        }
        String fanYiStr = entity.getFanYiStr();
        if (fanYiStr != null) {
            stmt.bindString(5, fanYiStr);
        }
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
        String expressions = entity.getExpressions();
        if (expressions != null) {
            stmt.bindString(7, expressions);
        }
        String selfFanyiCode = entity.getSelfFanyiCode();
        if (selfFanyiCode != null) {
            stmt.bindString(8, selfFanyiCode);
        }
        String ttsCode = entity.getTtsCode();
        if (ttsCode != null) {
            stmt.bindString(9, ttsCode);
        }
        String toFanYicode = entity.getToFanYicode();
        if (toFanYicode != null) {
            stmt.bindString(10, toFanYicode);
        }
        // Same 1/0 conversion as in the other overload.
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for an unsaved row instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShotVoiceBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order starting at offset; with offset 0 the id is column
        // 0 and the flag is column 10, read with getShort so a stored 1 gives true and 0 gives
        // false.
        ShotVoiceBean entity = new ShotVoiceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getShort(offset + 10) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShotVoiceBean entity, int offset) {
        // Refills an existing object in the same column order as the other readEntity, so both
        // must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShiBieStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFanYiStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpressions(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelfFanyiCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTtsCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToFanYicode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero value counts as true, e.g. a stored 1 becomes true and 0 becomes false.
        entity.setIsPlay(cursor.getShort(offset + 10) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ShotVoiceBean entity, long rowId) {
        // Stores the SQLite row id on the entity so getKey and hasKey see it as saved and later
        // updates hit the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShotVoiceBean entity) {
        // Accepts null and answers null, so callers can ask for the key of a missing entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShotVoiceBean entity) {
        // Calls getId directly, so the entity must not be null; false means it has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update existing rows of this entity.
        return true;
    }

}
