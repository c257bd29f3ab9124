/*
 * Maps UserRatedRegion objects to and from rows of the USER_RATED_REGION table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into a
 * prepared statement, and readKey and readEntity read a cursor row back. Columns are addressed
 * only by position, so the createTable order, the Property ordinals and the bind indices (ordinal
 * plus one) must agree. Inserts feed the new row id back into the entity, and attachEntity gives
 * each entity the session it needs for its own delete, update and refresh.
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
 * DAO for table "USER_RATED_REGION".
 */
public class UserRatedRegionDao extends AbstractDao<UserRatedRegion, Long> {

    public static final String TABLENAME = "USER_RATED_REGION";

    /**
     * Properties of entity UserRatedRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; readKey, getKey and hasKey all work from
         * this column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property LevelId = new Property(1, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property RatingsAverage = new Property(2, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        /**
         * Ordinal 4, so it binds at index 5 and reads from offset + 4.
         */
        public final static Property RegionId = new Property(4, Long.class, "regionId", false, "REGION_ID");
        public final static Property RatingsCount = new Property(5, Integer.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    /**
     * Null when built with the one-argument constructor; entities then receive a null session and
     * stay detached.
     */
    private DaoSession daoSession;

    public UserRatedRegionDao(DaoConfig config) {
        super(config);
    }

    public UserRatedRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets this run on every start without failing once the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY is SQLite's row id, so an insert with no id bound gets one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL_ID\" INTEGER ," + // 1: levelId
                "\"RATINGS_AVERAGE\" REAL ," + // 2: ratingsAverage
                "\"USER_ID\" INTEGER ," + // 3: userId
                "\"REGION_ID\" INTEGER ," + // 4: regionId
                "\"RATINGS_COUNT\" INTEGER);"); // 5: ratingsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error if the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_REGION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedRegion entity) {
        // Clearing resets every parameter to NULL, so a field that is null here is stored as NULL
        // rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            // The Float is bound widened to double; it is read back with getFloat.
            stmt.bindDouble(3, ratingsAverage);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(5, regionId);
        }
        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            // The Integer count is bound as a long and read back with getInt.
            stmt.bindLong(6, ratingsCount);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same index for each field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedRegion entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            stmt.bindDouble(3, ratingsAverage);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(5, regionId);
        }
        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            stmt.bindLong(6, ratingsCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start partway along a cursor row; the key is always its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRatedRegion readEntity(Cursor cursor, int offset) {
        // Field i comes from column offset + i. With offset 0, id is column 0 and ratingsCount
        // column 5. NULL columns become null fields instead of 0.
        UserRatedRegion entity = new UserRatedRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // levelId
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // ratingsAverage
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // regionId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // ratingsCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedRegion entity, int offset) {
        // Refills an existing instance, id included, with the same column positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRatingsAverage(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRegionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRatingsCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserRatedRegion entity, long rowId) {
        // Because ID is the row id, the value SQLite returns for the insert is the new key; a row
        // id of 7 makes the entity's id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRatedRegion entity) {
        // Tolerates a null entity by returning null; hasKey below expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserRatedRegion entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserRatedRegion entity) {
        // Invoked by AbstractDao when it takes an entity on. Handing over the session is what
        // makes the entity's delete, update and refresh usable.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
