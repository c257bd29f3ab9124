/*
 * Reads and writes VintageStatistics rows in VINTAGE_STATISTICS for greenDAO, converting each
 * nullable field to its SQL type: the average as REAL, the count as INTEGER and the status enum as
 * its constant name in TEXT. AbstractDao calls bindValues before inserts and updates, readEntity
 * and readKey when loading cursor rows, and updateKeyAfterInsert and attachEntity afterwards. The
 * Properties ordinals, the CREATE TABLE columns, the bind indexes and the cursor offsets must stay
 * in the same order.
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
 * DAO for table "VINTAGE_STATISTICS".
 */
public class VintageStatisticsDao extends AbstractDao<VintageStatistics, Long> {

    public static final String TABLENAME = "VINTAGE_STATISTICS";

    /**
     * Properties of entity VintageStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Ratings_average = new Property(1, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        /**
         * The type is String because the enum is stored by its name, not its ordinal.
         */
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
    }

    private DaoSession daoSession;

    public VintageStatisticsDao(DaoConfig config) {
        super(config);
    }

    public VintageStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column, the key included, is nullable; a NULL key on insert lets SQLite assign the
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RATINGS_AVERAGE\" REAL ," + // 1: ratings_average
                "\"STATUS\" TEXT ," + // 2: status
                "\"RATINGS_COUNT\" INTEGER);"); // 3: ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_STATISTICS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageStatistics entity) {
        // Clearing first keeps every field skipped below as SQL NULL, instead of the previous
        // entity's value staying on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            // The Float is widened to double for binding, and getFloat narrows it again on read,
            // so a value such as 4.2f round-trips unchanged.
            stmt.bindDouble(2, ratings_average);
        }
        StatisticsStatus status = entity.getStatus();
        if (status != null) {
            // Because name() is stored, reordering the enum constants leaves stored rows readable,
            // but renaming or removing a constant does not.
            stmt.bindString(3, status.name());
        }
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageStatistics entity) {
        // This is the same mapping as the DatabaseStatement variant; keep the two identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(2, ratings_average);
        }
        StatisticsStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status.name());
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
    public VintageStatistics readEntity(Cursor cursor, int offset) {
        // Reverses bindValues column by column, turning SQL NULL into null fields;
        // StatisticsStatus.valueOf throws IllegalArgumentException when a stored name matches no
        // constant, so such a row cannot be loaded.
        VintageStatistics entity = new VintageStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // ratings_average
            cursor.isNull(offset + 2) ? null : StatisticsStatus.valueOf(cursor.getString(offset + 2)), // status
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // ratings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageStatistics entity, int offset) {
        // Refreshes an existing instance in place with the same conversions as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_average(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : StatisticsStatus.valueOf(cursor.getString(offset + 2)));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageStatistics entity, long rowId) {
        // Stores the assigned row id in the entity, so an entity inserted without an id has one
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageStatistics entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VintageStatistics entity) {
        // A null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(VintageStatistics entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base bookkeeping, so its DAO-backed calls
        // work.
        entity.__setDaoSession(daoSession);
    }

}
