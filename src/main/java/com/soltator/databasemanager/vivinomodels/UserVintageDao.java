/*
 * Maps UserVintage to the USER_VINTAGE SQLite table through greenDAO's AbstractDao: it creates and
 * drops the table, binds an entity's fields to statement parameters, and builds or refills
 * entities from cursor rows. The Properties ordinals fix one column order that createTable, both
 * bindValues variants and both readEntity variants repeat by position, so all of them must change
 * together. local_id is the key; SQLite assigns it on insert and updateKeyAfterInsert writes it
 * back. attachEntity hands this DAO's session to each entity so its lazy relations and active
 * operations work. The DAO also serves the query that Vintage's userVintageList relation uses,
 * selecting rows by VINTAGE_ID.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "USER_VINTAGE".
 */
public class UserVintageDao extends AbstractDao<UserVintage, Long> {

    /**
     * Must match the quoted table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Properties of entity UserVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is table column n, cursor position offset + n in readEntity and bind index n +
         * 1 in bindValues; adding or moving a property means changing all of these in the same
         * order. Only Local_id is flagged as the primary key.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Cellar_count = new Property(2, Integer.class, "cellar_count", false, "CELLAR_COUNT");
        public final static Property Cellared_at = new Property(3, java.util.Date.class, "cellared_at", false, "CELLARED_AT");
        public final static Property Created_at = new Property(4, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Drinking_window_id = new Property(5, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Local_label_id = new Property(6, Long.class, "local_label_id", false, "LOCAL_LABEL_ID");
        public final static Property Personal_note = new Property(7, String.class, "personal_note", false, "PERSONAL_NOTE");
        public final static Property Price_id = new Property(8, Long.class, "price_id", false, "PRICE_ID");
        public final static Property Review_id = new Property(9, Long.class, "review_id", false, "REVIEW_ID");
        /**
         * This is the column the Place relation loads by.
         */
        public final static Property Scan_location_id = new Property(10, Long.class, "scan_location_id", false, "SCAN_LOCATION_ID");
        public final static Property Scanned_at = new Property(11, java.util.Date.class, "scanned_at", false, "SCANNED_AT");
        public final static Property Updated_at = new Property(12, java.util.Date.class, "updated_at", false, "UPDATED_AT");
        public final static Property User_id = new Property(13, Long.class, "user_id", false, "USER_ID");
        public final static Property Vintage_id = new Property(14, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Wishlisted_at = new Property(15, java.util.Date.class, "wishlisted_at", false, "WISHLISTED_AT");
        /**
         * Stored and loaded like any column, but no relation reads it.
         */
        public final static Property Place_id = new Property(16, Long.class, "place_id", false, "PLACE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Entities attached through this DAO get a null session, so their relation getters return only
     * what was set and their delete, update and refresh throw.
     */
    public UserVintageDao(DaoConfig config) {
        super(config);
    }

    public UserVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and the statement does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOCAL_ID as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert with a null
        // local_id gets a fresh value. Dates are INTEGER epoch milliseconds, and every column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VINTAGE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"CELLAR_COUNT\" INTEGER ," + // 2: cellar_count
                "\"CELLARED_AT\" INTEGER ," + // 3: cellared_at
                "\"CREATED_AT\" INTEGER ," + // 4: created_at
                "\"DRINKING_WINDOW_ID\" INTEGER ," + // 5: drinking_window_id
                "\"LOCAL_LABEL_ID\" INTEGER ," + // 6: local_label_id
                "\"PERSONAL_NOTE\" TEXT ," + // 7: personal_note
                "\"PRICE_ID\" INTEGER ," + // 8: price_id
                "\"REVIEW_ID\" INTEGER ," + // 9: review_id
                "\"SCAN_LOCATION_ID\" INTEGER ," + // 10: scan_location_id
                "\"SCANNED_AT\" INTEGER ," + // 11: scanned_at
                "\"UPDATED_AT\" INTEGER ," + // 12: updated_at
                "\"USER_ID\" INTEGER ," + // 13: user_id
                "\"VINTAGE_ID\" INTEGER ," + // 14: vintage_id
                "\"WISHLISTED_AT\" INTEGER ," + // 15: wishlisted_at
                "\"PLACE_ID\" INTEGER);"); // 16: place_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VINTAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVintage entity) {
        // The statement is reused across entities, so clearing first makes every null field below
        // stay SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves parameter 1 unbound, so SQLite picks the row id on insert.
            stmt.bindLong(1, local_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        Integer cellar_count = entity.getCellar_count();
        if (cellar_count != null) {
            // The Integer widens to long here; readEntity narrows it back with getInt.
            stmt.bindLong(3, cellar_count);
        }
        java.util.Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            // Stored as getTime() milliseconds; readEntity rebuilds the Date with new Date(long),
            // so 1000 stored means one second past the epoch.
            stmt.bindLong(4, cellared_at.getTime());
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(5, created_at.getTime());
        }
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(6, drinking_window_id);
        }
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(7, local_label_id);
        }
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            // The only TEXT column; all other parameters bind as long.
            stmt.bindString(8, personal_note);
        }
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(9, price_id);
        }
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(10, review_id);
        }
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(11, scan_location_id);
        }
        java.util.Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(12, scanned_at.getTime());
        }
        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(13, updated_at.getTime());
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(14, user_id);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(15, vintage_id);
        }
        java.util.Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(16, wishlisted_at.getTime());
        }
        Long place_id = entity.getPlace_id();
        if (place_id != null) {
            // Index 17 is the last of the 17 properties; a new property is bound after it with the
            // next index, here and in the SQLiteStatement variant.
            stmt.bindLong(17, place_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVintage entity) {
        // Binds the same fields at the same indexes as the DatabaseStatement variant, so the two
        // must change together.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        Integer cellar_count = entity.getCellar_count();
        if (cellar_count != null) {
            stmt.bindLong(3, cellar_count);
        }
        java.util.Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(4, cellared_at.getTime());
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(5, created_at.getTime());
        }
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(6, drinking_window_id);
        }
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(7, local_label_id);
        }
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(8, personal_note);
        }
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(9, price_id);
        }
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(10, review_id);
        }
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(11, scan_location_id);
        }
        java.util.Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(12, scanned_at.getTime());
        }
        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(13, updated_at.getTime());
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(14, user_id);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(15, vintage_id);
        }
        java.util.Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(16, wishlisted_at.getTime());
        }
        Long place_id = entity.getPlace_id();
        if (place_id != null) {
            stmt.bindLong(17, place_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the LOCAL_ID column at the offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserVintage readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so the entity can be read from a row that carries other columns
        // first. Each NULL column becomes a null field.
        UserVintage entity = new UserVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cellar_count
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // cellared_at
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // created_at
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // drinking_window_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // local_label_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // personal_note
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // price_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // review_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // scan_location_id
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // scanned_at
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // updated_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // user_id
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // vintage_id
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // wishlisted_at
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // place_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserVintage entity, int offset) {
        // Overwrites every scalar field of an existing instance in place. Relation caches are left
        // alone, and each getter loads again if a foreign key read here differs from its resolved
        // key.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCellar_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCellared_at(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCreated_at(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDrinking_window_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLocal_label_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPersonal_note(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrice_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setReview_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setScan_location_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setScanned_at(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setUpdated_at(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUser_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setVintage_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setWishlisted_at(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setPlace_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserVintage entity, long rowId) {
        // The SQLite row id becomes the key: an insert that gets row 12 leaves the entity with
        // local_id 12 and returns 12.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserVintage entity) {
        // Gives null for a null entity as well as for one not yet inserted.
        return entity != null ? entity.getLocal_id() : null;
    }

    @Override
    public boolean hasKey(UserVintage entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returned for every entity; in-place readEntity and updateKeyAfterInsert both change an
        // existing instance through its setters.
        return true;
    }

    @Override
    protected final void attachEntity(UserVintage entity) {
        // The base attach runs first; then the entity gets this DAO's session, which its lazy
        // relations and delete, update and refresh need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "userVintageList" to-many relationship of Vintage. */
    public List<UserVintage> _queryVintage_UserVintageList(long id) {
        // The query is built once and cached on this DAO; the lock keeps two threads from both
        // building it.
        synchronized (this) {
            if (vintage_UserVintageListQuery == null) {
                QueryBuilder<UserVintage> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which each call sets below.
                queryBuilder.where(Properties.Vintage_id.eq(null));
                vintage_UserVintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting its
        // parameter does not affect other threads sharing the cached query.
        Query<UserVintage> query = vintage_UserVintageListQuery.forCurrentThread();
        // Example: id 42 returns every USER_VINTAGE row whose VINTAGE_ID is 42.
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Null until the first call above, and written only inside synchronized(this).
     */
    private Query<UserVintage> vintage_UserVintageListQuery;

}
