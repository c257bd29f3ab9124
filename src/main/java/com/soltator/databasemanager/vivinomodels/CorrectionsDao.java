/*
 * Maps Corrections objects to the seven-column CORRECTIONS table for greenDAO, keyed by
 * USER_VINTAGE_ID. Every column is plain text or an integer except the wine type, which
 * wine_type_idConverter encodes to an integer when binding and decodes when reading; every write
 * and read path must use it the same way. bindValues fills insert and update statements in column
 * order, and the readEntity pair builds or refills an entity from a cursor at a given offset.
 * updateKeyAfterInsert copies the row id into the key, and attachEntity passes the session on so
 * the entity can load its grape list.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.WineTypeNumberConverter;
import com.soltator.databasemanager.othermodels.WineType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CORRECTIONS".
 */
public class CorrectionsDao extends AbstractDao<Corrections, Long> {

    public static final String TABLENAME = "CORRECTIONS";

    /**
     * Properties of entity Corrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give the cursor offset in readEntity and, plus one, the bind index in
         * bindValues; reordering one without the others mixes up columns.
         */
        public final static Property UserVintageId = new Property(0, Long.class, "userVintageId", true, "USER_VINTAGE_ID");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property Region_name = new Property(2, String.class, "region_name", false, "REGION_NAME");
        public final static Property Vintage_year = new Property(3, String.class, "vintage_year", false, "VINTAGE_YEAR");
        public final static Property Wine_name = new Property(4, String.class, "wine_name", false, "WINE_NAME");
        /**
         * Declared as Integer because the column holds the converter's number, not the WineType
         * object, so query conditions on it must use that number.
         */
        public final static Property Wine_type_id = new Property(5, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
        public final static Property Winery_name = new Property(6, String.class, "winery_name", false, "WINERY_NAME");
    }

    /**
     * The same converter is used for writing and reading, so a value stored through encode is read
     * back through decode of the same mapping.
     */
    private final WineTypeNumberConverter wine_type_idConverter = new WineTypeNumberConverter();
    private DaoSession daoSession;

    public CorrectionsDao(DaoConfig config) {
        super(config);
    }

    public CorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_VINTAGE_ID is INTEGER PRIMARY KEY, so it is SQLite's row id; inserting with a null
        // userVintageId lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTIONS\" (" + //
                "\"USER_VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: userVintageId
                "\"COUNTRY\" TEXT ," + // 1: country
                "\"REGION_NAME\" TEXT ," + // 2: region_name
                "\"VINTAGE_YEAR\" TEXT ," + // 3: vintage_year
                "\"WINE_NAME\" TEXT ," + // 4: wine_name
                "\"WINE_TYPE_ID\" INTEGER ," + // 5: wine_type_id
                "\"WINERY_NAME\" TEXT);"); // 6: winery_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTIONS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Corrections entity) {
        // Clears earlier bindings because the statement is reused; each null field below is
        // skipped and so stored as NULL.
        stmt.clearBindings();
        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(1, userVintageId);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(3, region_name);
        }
        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(4, vintage_year);
        }
        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(5, wine_name);
        }
        com.soltator.databasemanager.othermodels.WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // The encoded wine type is bound as a long at index 6, which matches ordinal 5.
            stmt.bindLong(6, wine_type_idConverter.encode(wine_type_id));
        }
        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(7, winery_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Corrections entity) {
        // Same binding as the DatabaseStatement version, used when the platform statement is
        // passed directly; the two bodies must stay in step.
        stmt.clearBindings();
        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(1, userVintageId);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(3, region_name);
        }
        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(4, vintage_year);
        }
        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(5, wine_name);
        }
        com.soltator.databasemanager.othermodels.WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(6, wine_type_idConverter.encode(wine_type_id));
        }
        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(7, winery_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Corrections readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so NULL stays null in the entity; a NULL
        // WINE_TYPE_ID never reaches decode.
        Corrections entity = new Corrections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userVintageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // region_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vintage_year
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wine_name
            cursor.isNull(offset + 5) ? null : wine_type_idConverter.decode(cursor.getInt(offset + 5)), // wine_type_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // winery_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Corrections entity, int offset) {
        // Rewrites all seven fields in place; the cached grape list is not touched, so call
        // resetGrapeList on the entity if it may be stale.
        entity.setUserVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVintage_year(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWine_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWine_type_id(cursor.isNull(offset + 5) ? null : wine_type_idConverter.decode(cursor.getInt(offset + 5)));
        entity.setWinery_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Corrections entity, long rowId) {
        // rowId is what SQLite returned from the insert; storing it means an entity inserted
        // without a key can be updated or deleted afterwards.
        entity.setUserVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Corrections entity) {
        return entity != null ? entity.getUserVintageId() : null;
    }

    @Override
    public boolean hasKey(Corrections entity) {
        // Only a null userVintageId counts as having no key.
        return entity.getUserVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Corrections entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so Corrections.getGrapeList can reach the Grape DAO.
        entity.__setDaoSession(daoSession);
    }

}
