/*
 * Maps UserStatistics objects to and from USER_STATISTICS rows through greenDAO's AbstractDao.
 * Only id and the six Integer counters are columns; the UserPriceRange link is not stored here and
 * is resolved later by the entity from its own id. bindValues writes counters by position, and
 * readKey and readEntity read them back, so the createTable order, the Property ordinals and the
 * bind indices (ordinal plus one) must agree. Inserts copy the new row id into the entity.
 * attachEntity supplies the session that both the entity's active operations and its price-range
 * lookup need.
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
 * DAO for table "USER_STATISTICS".
 */
public class UserStatisticsDao extends AbstractDao<UserStatistics, Long> {

    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Properties of entity UserStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; it doubles as the key into the price-range
         * table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Followers_count = new Property(1, Integer.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property User_vintages_count = new Property(2, Integer.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Wishlist_count = new Property(4, Integer.class, "wishlist_count", false, "WISHLIST_COUNT");
        public final static Property Activity_stories_count = new Property(5, Integer.class, "activity_stories_count", false, "ACTIVITY_STORIES_COUNT");
        /**
         * Ordinal 6, the last column, bound at index 7 and read from offset + 6.
         */
        public final static Property Followings_count = new Property(6, Integer.class, "followings_count", false, "FOLLOWINGS_COUNT");
    }

    /**
     * Null when the one-argument constructor is used. Entities then get no session, and their
     * price-range getter returns only what was set by hand.
     */
    private DaoSession daoSession;

    public UserStatisticsDao(DaoConfig config) {
        super(config);
    }

    public UserStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // SQLite fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared for the price range; the link relies on ID alone. ID as INTEGER
        // PRIMARY KEY is SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOLLOWERS_COUNT\" INTEGER ," + // 1: followers_count
                "\"USER_VINTAGES_COUNT\" INTEGER ," + // 2: user_vintages_count
                "\"RATINGS_COUNT\" INTEGER ," + // 3: ratings_count
                "\"WISHLIST_COUNT\" INTEGER ," + // 4: wishlist_count
                "\"ACTIVITY_STORIES_COUNT\" INTEGER ," + // 5: activity_stories_count
                "\"FOLLOWINGS_COUNT\" INTEGER);"); // 6: followings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite errors when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STATISTICS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStatistics entity) {
        // Clearing resets all seven parameters to NULL, so any null counter below is stored as
        // NULL instead of keeping a value left over from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            // Integer counters are widened to long for binding and read back with getInt.
            stmt.bindLong(2, followers_count);
        }
        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(3, user_vintages_count);
        }
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(5, wishlist_count);
        }
        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            stmt.bindLong(6, activity_stories_count);
        }
        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(7, followings_count);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind each
     * counter at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStatistics entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            stmt.bindLong(2, followers_count);
        }
        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(3, user_vintages_count);
        }
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(5, wishlist_count);
        }
        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            stmt.bindLong(6, activity_stories_count);
        }
        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(7, followings_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read from offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserStatistics readEntity(Cursor cursor, int offset) {
        // Field i comes from column offset + i: with offset 2, id is column 2 and followings_count
        // column 8. NULL columns become null fields, not 0. The returned entity has no price range
        // until its getter runs with a session.
        UserStatistics entity = new UserStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // followers_count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // user_vintages_count
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ratings_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // wishlist_count
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // activity_stories_count
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // followings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserStatistics entity, int offset) {
        // Refills an existing instance in place, id included. The cached userPriceRange and its
        // resolved key are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollowers_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUser_vintages_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setWishlist_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setActivity_stories_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFollowings_count(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserStatistics entity, long rowId) {
        // ID is the row id, so the insert's returned value becomes the key; row 30 gives id 30,
        // which the price-range lookup then uses too.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserStatistics entity) {
        // Returns null for a null entity; hasKey below expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserStatistics entity) {
        // AbstractDao calls this for each entity it takes on. Without the session handed over
        // here, UserStatistics.getUserPriceRange never queries and its delete, update and refresh
        // throw.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
