/*
 * Maps MarketSettings objects to the MARKET_SETTINGS SQLite table for greenDAO's AbstractDao,
 * using the country code string as the key. Booleans are written as INTEGER 1 or 0 and read back
 * as non-zero tests, and SQL NULL stands for a null Boolean in both directions. Columns follow the
 * Properties order, so ordinal n is cursor column offset+n and statement parameter n+1. Because
 * the key is text, an insert never changes it. attachEntity gives every managed entity the session
 * behind its own delete, update and refresh.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARKET_SETTINGS".
 */
public class MarketSettingsDao extends AbstractDao<MarketSettings, String> {

    public static final String TABLENAME = "MARKET_SETTINGS";

    /**
     * Properties of entity MarketSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is a String, matching the TEXT PRIMARY KEY column, so lookups by key
         * take a country code string.
         */
        public final static Property Country_code = new Property(0, String.class, "country_code", true, "COUNTRY_CODE");
        public final static Property Has_vc = new Property(1, Boolean.class, "has_vc", false, "HAS_VC");
        public final static Property Has_deals = new Property(2, Boolean.class, "has_deals", false, "HAS_DEALS");
    }

    /**
     * Handed to entities in attachEntity; it is null with the single-argument constructor, which
     * leaves attached entities without a DAO.
     */
    private DaoSession daoSession;

    public MarketSettingsDao(DaoConfig config) {
        super(config);
    }

    public MarketSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT primary key is not a rowid alias, so SQLite keeps a separate hidden rowid, and
        // this column is filled only from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_SETTINGS\" (" + //
                "\"COUNTRY_CODE\" TEXT PRIMARY KEY ," + // 0: country_code
                "\"HAS_VC\" INTEGER ," + // 1: has_vc
                "\"HAS_DEALS\" INTEGER);"); // 2: has_deals
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_SETTINGS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketSettings entity) {
        // Resetting every parameter to NULL first is what stores a null flag or key as NULL on a
        // reused statement.
        stmt.clearBindings();
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(1, country_code);
        }
        Boolean has_vc = entity.getHas_vc();
        if (has_vc != null) {
            // Example: Boolean.TRUE binds 1 and Boolean.FALSE binds 0, while a null flag stays
            // NULL.
            stmt.bindLong(2, has_vc ? 1L : 0L);
        }
        Boolean has_deals = entity.getHas_deals();
        if (has_deals != null) {
            stmt.bindLong(3, has_deals ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketSettings entity) {
        // Does the same binding for the plain SQLite statement type; keep both overloads in step.
        stmt.clearBindings();
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(1, country_code);
        }
        Boolean has_vc = entity.getHas_vc();
        if (has_vc != null) {
            stmt.bindLong(2, has_vc ? 1L : 0L);
        }
        Boolean has_deals = entity.getHas_deals();
        if (has_deals != null) {
            stmt.bindLong(3, has_deals ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text key found at offset, or null if that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MarketSettings readEntity(Cursor cursor, int offset) {
        // A stored flag reads as true for any non-zero value, so 1 and 2 both give true, 0 gives
        // false and NULL gives null.
        MarketSettings entity = new MarketSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // country_code
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // has_vc
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // has_deals
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketSettings entity, int offset) {
        // Refills an existing instance so callers keep the same object, as a refresh needs.
        entity.setCountry_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHas_vc(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setHas_deals(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(MarketSettings entity, long rowId) {
        // rowId is ignored because the key is the text column; the entity's own country code is
        // returned unchanged.
        return entity.getCountry_code();
    }

    @Override
    public String getKey(MarketSettings entity) {
        return entity != null ? entity.getCountry_code() : null;
    }

    @Override
    public boolean hasKey(MarketSettings entity) {
        // False when no country code is set, since no insert fills one in.
        return entity.getCountry_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MarketSettings entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, so delete, update and refresh on the
        // entity reach this DAO.
        entity.__setDaoSession(daoSession);
    }

}
