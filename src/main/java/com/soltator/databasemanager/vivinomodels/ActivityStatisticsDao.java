/*
 * Maps ActivityStatistics objects to the three-column ACTIVITY_STATISTICS table. It creates and
 * drops the table, binds the id and the two counts to statement parameters, and reads them back
 * from cursors. Column order is fixed by the Properties ordinals, which the bind indexes (ordinal
 * plus one) and cursor offsets (offset plus ordinal) both follow. attachEntity gives each managed
 * entity the session its delete, update and refresh need. ActivityDao's deep load reads this
 * table's block from a joined row through this DAO at a non-zero offset.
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
 * DAO for table "ACTIVITY_STATISTICS".
 */
public class ActivityStatisticsDao extends AbstractDao<ActivityStatistics, Long> {

    public static final String TABLENAME = "ACTIVITY_STATISTICS";

    /**
     * Properties of entity ActivityStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; Activity uses the same value as its own id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Likes_count = new Property(1, Integer.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Comments_count = new Property(2, Integer.class, "comments_count", false, "COMMENTS_COUNT");
    }

    private DaoSession daoSession;

    public ActivityStatisticsDao(DaoConfig config) {
        super(config);
    }

    public ActivityStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LIKES_COUNT\" INTEGER ," + // 1: likes_count
                "\"COMMENTS_COUNT\" INTEGER);"); // 2: comments_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_STATISTICS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityStatistics entity) {
        // Reset so that a reused statement carries no value from the previous entity; null counts
        // stay unbound and become NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer likes_count = entity.getLikes_count();
        if (likes_count != null) {
            // The Integer counts widen to long for binding and are read back with getInt.
            stmt.bindLong(2, likes_count);
        }
        Integer comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindLong(3, comments_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityStatistics entity) {
        // Same binding as the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer likes_count = entity.getLikes_count();
        if (likes_count != null) {
            stmt.bindLong(2, likes_count);
        }
        Integer comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindLong(3, comments_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActivityStatistics readEntity(Cursor cursor, int offset) {
        // offset is 0 for a plain query, or where this block starts in a joined row such as
        // ActivityDao's deep select.
        ActivityStatistics entity = new ActivityStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // likes_count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // comments_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityStatistics entity, int offset) {
        // Refills an existing instance, overwriting every field, with null where the column is
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLikes_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setComments_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ActivityStatistics entity, long rowId) {
        // The row id SQLite assigned becomes the key, since ID is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActivityStatistics entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ActivityStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ActivityStatistics entity) {
        super.attachEntity(entity);
        // Without the session, the entity's delete, update and refresh throw DaoException.
        entity.__setDaoSession(daoSession);
    }

}
