/*
 * Maps Place entities to and from rows of the PLACE SQLite table for greenDAO's AbstractDao, which
 * drives the methods here during inserts, queries and refreshes. Writes go through bindValues,
 * which puts each field at a fixed 1-based statement position. Reads go through readKey and
 * readEntity, which take each field at the matching 0-based cursor column plus an offset. The
 * Properties ordinals, the CREATE TABLE column order, the bind positions and the cursor indices
 * must all agree, so adding or moving a column means changing all four together. The nested
 * Address is stored as one TEXT column through AddressConverter.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.AddressConverter;
import com.soltator.databasemanager.othermodels.Address;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLACE".
 */
public class PlaceDao extends AbstractDao<Place, Long> {

    /**
     * Table name matching the one hard-coded in createTable, dropTable and the column SQL.
     */
    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark LOCAL_ID as this DAO's key, which is the Long type
         * parameter of AbstractDao; it is a local key kept apart from the Id column below.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        /**
         * Id is an ordinary nullable column, not the key, so queries on it are not served by
         * load() or the identity scope.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Website = new Property(4, String.class, "website", false, "WEBSITE");
        /**
         * The boolean flags use primitive boolean, so they are never null; their columns are
         * INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property Has_verified_wine_list = new Property(5, boolean.class, "has_verified_wine_list", false, "HAS_VERIFIED_WINE_LIST");
        public final static Property Sells_wine = new Property(6, boolean.class, "sells_wine", false, "SELLS_WINE");
        public final static Property Lat = new Property(7, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(8, Double.class, "lng", false, "LNG");
        /**
         * The three counts are primitive long with NOT NULL columns, so they are always bound and
         * always read, never checked for null.
         */
        public final static Property Vintages_count = new Property(9, long.class, "vintages_count", false, "VINTAGES_COUNT");
        public final static Property Bought_vintages_count = new Property(10, long.class, "bought_vintages_count", false, "BOUGHT_VINTAGES_COUNT");
        public final static Property User_vintages_count = new Property(11, long.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        public final static Property Foursquare = new Property(12, String.class, "foursquare", false, "FOURSQUARE");
        public final static Property Google_places = new Property(13, String.class, "google_places", false, "GOOGLE_PLACES");
        public final static Property Online = new Property(14, boolean.class, "online", false, "ONLINE");
        /**
         * Declared as String because the column holds the text form of the Address produced by
         * addressConverter, not the Address object.
         */
        public final static Property Address = new Property(15, String.class, "address", false, "ADDRESS");
    }

    /**
     * One converter instance serves both directions: encode when binding the ADDRESS column and
     * decode when reading it back.
     */
    private final AddressConverter addressConverter = new AddressConverter();
    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * every loaded Place.
     */
    private DaoSession daoSession;

    public PlaceDao(DaoConfig config) {
        super(config);
    }

    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS "PLACE"", so it does
        // nothing when the table exists; with false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOCAL_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid. That is
        // why updateKeyAfterInsert can take the insert's row id as the key.
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"CATEGORY\" TEXT ," + // 3: category
                "\"WEBSITE\" TEXT ," + // 4: website
                "\"HAS_VERIFIED_WINE_LIST\" INTEGER NOT NULL ," + // 5: has_verified_wine_list
                "\"SELLS_WINE\" INTEGER NOT NULL ," + // 6: sells_wine
                "\"LAT\" REAL ," + // 7: lat
                "\"LNG\" REAL ," + // 8: lng
                "\"VINTAGES_COUNT\" INTEGER NOT NULL ," + // 9: vintages_count
                "\"BOUGHT_VINTAGES_COUNT\" INTEGER NOT NULL ," + // 10: bought_vintages_count
                "\"USER_VINTAGES_COUNT\" INTEGER NOT NULL ," + // 11: user_vintages_count
                "\"FOURSQUARE\" TEXT ," + // 12: foursquare
                "\"GOOGLE_PLACES\" TEXT ," + // 13: google_places
                "\"ONLINE\" INTEGER NOT NULL ," + // 14: online
                "\"ADDRESS\" TEXT);"); // 15: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Statements are reused across entities, so clearing first makes each skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Bind positions are the property ordinal plus one. If local_id is null nothing is
            // bound, and SQLite assigns a new rowid on insert.
            stmt.bindLong(1, local_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(5, website);
        }
        // Booleans are written as 1L or 0L, which readEntity turns back with a nonzero test.
        stmt.bindLong(6, entity.getHas_verified_wine_list() ? 1L : 0L);
        stmt.bindLong(7, entity.getSells_wine() ? 1L : 0L);
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
        // Counts are bound unconditionally because their getters return primitives and the columns
        // are NOT NULL.
        stmt.bindLong(10, entity.getVintages_count());
        stmt.bindLong(11, entity.getBought_vintages_count());
        stmt.bindLong(12, entity.getUser_vintages_count());
        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(13, foursquare);
        }
        String google_places = entity.getGoogle_places();
        if (google_places != null) {
            stmt.bindString(14, google_places);
        }
        stmt.bindLong(15, entity.getOnline() ? 1L : 0L);
        Address address = entity.getAddress();
        if (address != null) {
            // The last position, 16, holds the encoded address text; a null Address leaves the
            // column NULL.
            stmt.bindString(16, addressConverter.encode(address));
        }
    }

    /**
     * Same bindings for Android's own SQLiteStatement; both overloads must keep identical
     * positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(5, website);
        }
        stmt.bindLong(6, entity.getHas_verified_wine_list() ? 1L : 0L);
        stmt.bindLong(7, entity.getSells_wine() ? 1L : 0L);
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(8, lat);
        }
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(9, lng);
        }
        stmt.bindLong(10, entity.getVintages_count());
        stmt.bindLong(11, entity.getBought_vintages_count());
        stmt.bindLong(12, entity.getUser_vintages_count());
        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(13, foursquare);
        }
        String google_places = entity.getGoogle_places();
        if (google_places != null) {
            stmt.bindString(14, google_places);
        }
        stmt.bindLong(15, entity.getOnline() ? 1L : 0L);
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, addressConverter.encode(address));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. For a NULL there the result is null rather than 0, which
        // keeps it apart from a real key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Arguments follow the Place constructor order, and each is read at offset + ordinal;
        // offset is non-zero when this table's columns sit after another table's in a joined row.
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // website
            cursor.getShort(offset + 5) != 0, // has_verified_wine_list
            cursor.getShort(offset + 6) != 0, // sells_wine
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // lat
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // lng
            cursor.getLong(offset + 9), // vintages_count
            cursor.getLong(offset + 10), // bought_vintages_count
            cursor.getLong(offset + 11), // user_vintages_count
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // foursquare
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // google_places
            cursor.getShort(offset + 14) != 0, // online
            cursor.isNull(offset + 15) ? null : addressConverter.decode(cursor.getString(offset + 15)) // address
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        // Overwrites every field of an existing instance in place, including nulls, so stale
        // values do not survive a refresh.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWebsite(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHas_verified_wine_list(cursor.getShort(offset + 5) != 0);
        entity.setSells_wine(cursor.getShort(offset + 6) != 0);
        entity.setLat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLng(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setVintages_count(cursor.getLong(offset + 9));
        entity.setBought_vintages_count(cursor.getLong(offset + 10));
        entity.setUser_vintages_count(cursor.getLong(offset + 11));
        entity.setFoursquare(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGoogle_places(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOnline(cursor.getShort(offset + 14) != 0);
        entity.setAddress(cursor.isNull(offset + 15) ? null : addressConverter.decode(cursor.getString(offset + 15)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        // Copies SQLite's new rowid into local_id, for example 7 after inserting a Place whose
        // local_id was null, so the entity now has a key for later update and delete calls.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Place entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        return entity != null ? entity.getLocal_id() : null;
    }

    @Override
    public boolean hasKey(Place entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; false means the
        // entity has no local_id yet.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Place entity) {
        // The base class registers the entity first, then the session is passed to the entity so
        // it can reach its DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
