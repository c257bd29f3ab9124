/*
 * Persists LabelScan entities in LABEL_SCAN, an eleven-column table whose INTEGER primary key
 * LOCAL_ID is SQLite's row id. Enum fields are written as their constant names and read back with
 * valueOf. The MatchMessage field is written as JSON with a shared Gson instance and parsed back
 * with a fixed TypeToken type. bindValues, readEntity and createTable all follow the ordinal order
 * of Properties: ordinal n is cursor offset n and statement parameter n + 1. After an insert the
 * new row id is written into the entity, and attachEntity hands each entity the DaoSession so its
 * relation getters and its delete, update and refresh work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import java.lang.reflect.Type;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_SCAN".
 */
public class LabelScanDao extends AbstractDao<LabelScan, Long> {

    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * local_id is the only primary-key property. It is a nullable Long, so a new entity can be
         * inserted without one.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Location_id = new Property(1, Long.class, "location_id", false, "LOCATION_ID");
        public final static Property Id = new Property(2, Long.class, "id", false, "ID");
        public final static Property Image_id = new Property(3, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Declared as String rather than the enum because the column holds the constant's name. A
         * query condition on it must therefore compare with name() of the constant.
         */
        public final static Property Match_status = new Property(4, String.class, "match_status", false, "MATCH_STATUS");
        public final static Property Processing_id = new Property(5, String.class, "processing_id", false, "PROCESSING_ID");
        /**
         * Stored the same way as MATCH_STATUS, as UploadStatus constant names.
         */
        public final static Property Upload_status = new Property(6, String.class, "upload_status", false, "UPLOAD_STATUS");
        public final static Property User_id = new Property(7, Long.class, "user_id", false, "USER_ID");
        public final static Property User_vintage_id = new Property(8, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Vintage_id = new Property(9, Long.class, "vintage_id", false, "VINTAGE_ID");
        /**
         * The column holds JSON text, so a query condition on it compares against the serialized
         * string.
         */
        public final static Property Match_message = new Property(10, String.class, "match_message", false, "MATCH_MESSAGE");
    }

    /** Columns of other types are stored as JSON text. */
    private static final Gson GSON = new Gson();
    /**
     * Built once and reused for every read of MATCH_MESSAGE.
     */
    private static final Type match_messageType = new TypeToken<MatchMessage>() {}.getType();

    private DaoSession daoSession;

    public LabelScanDao(DaoConfig config) {
        super(config);
    }

    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except LOCAL_ID is nullable, which matches the null checks in bindValues
        // and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"LOCATION_ID\" INTEGER ," + // 1: location_id
                "\"ID\" INTEGER ," + // 2: id
                "\"IMAGE_ID\" TEXT ," + // 3: image_id
                "\"MATCH_STATUS\" TEXT ," + // 4: match_status
                "\"PROCESSING_ID\" TEXT ," + // 5: processing_id
                "\"UPLOAD_STATUS\" TEXT ," + // 6: upload_status
                "\"USER_ID\" INTEGER ," + // 7: user_id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 8: user_vintage_id
                "\"VINTAGE_ID\" INTEGER ," + // 9: vintage_id
                "\"MATCH_MESSAGE\" TEXT);"); // 10: match_message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // The statement is reused, so bindings are cleared first. A null field then leaves its
        // parameter as NULL instead of a value bound for the previous entity.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Leaving local_id unbound on insert lets SQLite assign the next row id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, local_id);
        }
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(2, location_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            // name() stores the constant as text. If a constant is renamed, existing rows holding
            // the old name fail valueOf when read.
            stmt.bindString(5, match_status.name());
        }
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(6, processing_id);
        }
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(7, upload_status.name());
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(8, user_id);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(9, user_vintage_id);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(10, vintage_id);
        }
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            // Gson turns the whole MatchMessage into one JSON string, and readEntity parses it
            // back through match_messageType.
            stmt.bindString(11, GSON.toJson(match_message));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        // Matches the DatabaseStatement overload parameter for parameter, and the two must be
        // changed together.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(2, location_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(5, match_status.name());
        }
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(6, processing_id);
        }
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(7, upload_status.name());
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(8, user_id);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(9, user_vintage_id);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(10, vintage_id);
        }
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(11, GSON.toJson(match_message));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column n of this entity is at offset + n. A NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order, which is also the column order. valueOf
        // throws IllegalArgumentException for a stored name that matches no constant.
        LabelScan entity = new LabelScan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // location_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image_id
            cursor.isNull(offset + 4) ? null : MatchStatus.valueOf(cursor.getString(offset + 4)), // match_status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // processing_id
            cursor.isNull(offset + 6) ? null : UploadStatus.valueOf(cursor.getString(offset + 6)), // upload_status
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // user_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // user_vintage_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // vintage_id
            cursor.isNull(offset + 10) ? null : GSON.<MatchMessage>fromJson(cursor.getString(offset + 10), match_messageType) // match_message
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting a field to null
        // where its column is NULL. Cached relation objects are left in place; each getter notices
        // a changed key on its next call and reloads.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocation_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setImage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatch_status(cursor.isNull(offset + 4) ? null : MatchStatus.valueOf(cursor.getString(offset + 4)));
        entity.setProcessing_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpload_status(cursor.isNull(offset + 6) ? null : UploadStatus.valueOf(cursor.getString(offset + 6)));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUser_vintage_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setVintage_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setMatch_message(cursor.isNull(offset + 10) ? null : GSON.<MatchMessage>fromJson(cursor.getString(offset + 10), match_messageType));
     }

    @Override
    protected final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // LOCAL_ID is INTEGER PRIMARY KEY, which SQLite makes an alias of the row id, so the
        // insert's row id is the key. For example, an insert that returns row id 12 sets local_id
        // to 12.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelScan entity) {
        return entity != null ? entity.getLocal_id() : null;
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        // Dereferences entity, so unlike getKey it requires a non-null entity.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(LabelScan entity) {
        // After the base class registers the entity, the session is handed over so the entity can
        // resolve its relations and run delete, update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
