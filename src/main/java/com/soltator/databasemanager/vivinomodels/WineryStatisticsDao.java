/*
 * Maps WineryStatistics objects to and from the WINERY_STATISTICS table for greenDAO's
 * AbstractDao, which drives insert, load, update and delete and calls the hooks here. bindValues
 * writes id, the two counts and the average to parameters 1 to 4. readKey and readEntity read the
 * same columns at a cursor offset. After an insert, updateKeyAfterInsert copies the SQLite row id
 * into the entity, and attachEntity gives the entity its session. Column order in createTable,
 * Properties ordinals, bind indexes and cursor offsets must all match.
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
 * DAO for table "WINERY_STATISTICS".
 */
public class WineryStatisticsDao extends AbstractDao<WineryStatistics, Long> {

    public static final String TABLENAME = "WINERY_STATISTICS";

    /**
     * Properties of entity WineryStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The Property types are the boxed entity field types; Integer and Float are widened to
         * long and double when bound and narrowed back by getInt and getFloat when read.
         */
        public final static Property Wines_count = new Property(1, Integer.class, "wines_count", false, "WINES_COUNT");
        public final static Property Ratings_average = new Property(2, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
    }

    private DaoSession daoSession;

    public WineryStatisticsDao(DaoConfig config) {
        super(config);
    }

    public WineryStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Counts use INTEGER and the average uses REAL; none is NOT NULL, so each may be NULL in
        // storage and comes back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINES_COUNT\" INTEGER ," + // 1: wines_count
                "\"RATINGS_AVERAGE\" REAL ," + // 2: ratings_average
                "\"RATINGS_COUNT\" INTEGER);"); // 3: ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_STATISTICS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryStatistics entity) {
        // Clears all four parameters to NULL first, so null fields skipped below are stored as
        // NULL rather than the prior entity's values on this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(2, wines_count);
        }
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            // Float widens to double for the REAL column without loss.
            stmt.bindDouble(3, ratings_average);
        }
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryStatistics entity) {
        // Must stay in step with the DatabaseStatement overload: parameter n holds the property
        // with ordinal n-1.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(2, wines_count);
        }
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(3, ratings_average);
        }
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineryStatistics readEntity(Cursor cursor, int offset) {
        WineryStatistics entity = new WineryStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // wines_count
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // ratings_average
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // ratings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineryStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWines_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRatings_average(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineryStatistics entity, long rowId) {
        // Called after an insert with the new SQLite row id; copying it into the entity makes
        // hasKey true and lets later update and refresh find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineryStatistics entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineryStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineryStatistics entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity; with a session from the two-argument
        // constructor, the entity can then delete, update and refresh itself.
        entity.__setDaoSession(daoSession);
    }

}
