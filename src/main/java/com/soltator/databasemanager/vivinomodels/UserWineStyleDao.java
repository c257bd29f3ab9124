/*
 * Maps UserWineStyle objects to and from the USER_WINE_STYLE table for greenDAO's AbstractDao,
 * which drives inserts, updates and loads through the hooks below. The Properties ordinals fix the
 * column order everywhere: createTable declares the columns in that order, bindValues binds column
 * n at parameter n+1, and readEntity reads it at cursor offset+n, so all three must change
 * together. Besides the plain load path, a deep path builds one SELECT that LEFT JOINs the four
 * to-one targets. loadCurrentDeep then walks the joined cursor by column offsets to fill each link
 * in one pass. Both deep loading and entity attaching use the DaoSession passed to the
 * two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "USER_WINE_STYLE".
 */
public class UserWineStyleDao extends AbstractDao<UserWineStyle, Long> {

    public static final String TABLENAME = "USER_WINE_STYLE";

    /**
     * Properties of entity UserWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, which matches the Long key type
         * given to AbstractDao.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(2, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        /**
         * These two properties use int and float rather than boxed types, so they are never null
         * and their columns are NOT NULL.
         */
        public final static Property Ratings_count = new Property(4, int.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(5, float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ranking_country_id = new Property(6, Long.class, "ranking_country_id", false, "RANKING_COUNTRY_ID");
        public final static Property Ranking_friends_id = new Property(7, Long.class, "ranking_friends_id", false, "RANKING_FRIENDS_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity passes it to each entity, and the
     * deep-load methods get the other DAOs from it.
     */
    private DaoSession daoSession;

    public UserWineStyleDao(DaoConfig config) {
        super(config);
    }

    /**
     * With this constructor, attached entities can resolve their links and the deep queries can
     * reach the Ranking, WineStyle and WineStyleLevel DAOs.
     */
    public UserWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOCAL_ID is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid. An insert
        // with the key unbound therefore gets a fresh id, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_STYLE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"STYLE_ID\" INTEGER ," + // 1: style_id
                "\"LEVEL_ID\" INTEGER ," + // 2: level_id
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"RATINGS_COUNT\" INTEGER NOT NULL ," + // 4: ratings_count
                "\"RATINGS_AVERAGE\" REAL NOT NULL ," + // 5: ratings_average
                "\"RANKING_COUNTRY_ID\" INTEGER ," + // 6: ranking_country_id
                "\"RANKING_FRIENDS_ID\" INTEGER);"); // 7: ranking_friends_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the statement fails when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_STYLE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWineStyle entity) {
        // Clears earlier bindings first, because a null field is skipped rather than bound.
        // Without this, a reused statement would carry the previous entity's value into that
        // column instead of NULL.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // The parameter index is the ordinal plus one: local_id is ordinal 0 and binds at 1.
            stmt.bindLong(1, local_id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
        // The two primitive columns are always bound, so they are never left NULL.
        stmt.bindLong(5, entity.getRatings_count());
        // The float average is widened to double for the REAL column.
        stmt.bindDouble(6, entity.getRatings_average());
        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }
        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWineStyle entity) {
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
        stmt.bindLong(5, entity.getRatings_count());
        stmt.bindDouble(6, entity.getRatings_average());
        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }
        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's block begins in a possibly wider joined row, and the
        // key is the first column of that block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWineStyle readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL becomes null rather than a
        // number; the two primitive columns are read directly.
        UserWineStyle entity = new UserWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // level_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.getInt(offset + 4), // ratings_count
            cursor.getFloat(offset + 5), // ratings_average
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ranking_country_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // ranking_friends_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWineStyle entity, int offset) {
        // Overwrites every column field of an existing instance in place. The link caches are not
        // touched; the getters reload whenever an id no longer matches its resolved key.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatings_count(cursor.getInt(offset + 4));
        entity.setRatings_average(cursor.getFloat(offset + 5));
        entity.setRanking_country_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRanking_friends_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserWineStyle entity, long rowId) {
        // Copies the new SQLite row id into local_id so the same object can later be updated or
        // deleted by key.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWineStyle entity) {
        // Accepts a null entity and returns null, whereas hasKey needs a non-null entity.
        return entity != null ? entity.getLocal_id() : null;
    }

    @Override
    public boolean hasKey(UserWineStyle entity) {
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserWineStyle entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so every entity this DAO hands out gets the session for its
        // lazy links and its own DAO for delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Built on the first call to getSelectDeep and reused for the life of this DAO.
     */
    private String selectDeep;

    /** SELECT of this table (T) and, LEFT JOINed, each to-one target (T0, T1, ...) in relation order. */
    protected String getSelectDeep() {
        // The table aliases must follow the order T0 to T3, because loadCurrentDeep reads the
        // column blocks in that same order. The trailing space lets callers append WHERE directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getWineStyleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getWineStyleLevelDao().getAllColumns());
            builder.append(" FROM USER_WINE_STYLE T");
            // LEFT JOIN keeps the row when a link id is NULL or matches no row; that block's
            // columns then come back NULL and the link is skipped. Ranking joins on its _id
            // column, while WineStyle and WineStyleLevel join on their ID column.
            builder.append(" LEFT JOIN RANKING T0 ON T.\"RANKING_COUNTRY_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN RANKING T1 ON T.\"RANKING_FRIENDS_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN WINE_STYLE T2 ON T.\"STYLE_ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN WINE_STYLE_LEVEL T3 ON T.\"LEVEL_ID\"=T3.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected UserWineStyle loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns start at 0. With its 8 columns, the first Ranking block starts at
        // cursor column 8, and each later block starts after the previous DAO's column count.
        UserWineStyle entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Ranking countryRanking = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        // A link is set only when a row was found. For a NULL block the id column keeps its value,
        // and the lazy getter can still resolve it later.
        if (countryRanking != null) {
            entity.setCountryRanking(countryRanking);
        }
        offset += daoSession.getRankingDao().getAllColumns().length;

        Ranking friendsRanking = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        if (friendsRanking != null) {
            entity.setFriendsRanking(friendsRanking);
        }
        offset += daoSession.getRankingDao().getAllColumns().length;

        WineStyle wineStyle = loadCurrentOther(daoSession.getWineStyleDao(), cursor, offset);
        if (wineStyle != null) {
            entity.setWineStyle(wineStyle);
        }
        offset += daoSession.getWineStyleDao().getAllColumns().length;

        WineStyleLevel wineStyleLevel = loadCurrentOther(daoSession.getWineStyleLevelDao(), cursor, offset);
        if (wineStyleLevel != null) {
            entity.setWineStyleLevel(wineStyleLevel);
        }

        return entity;
    }

    public UserWineStyle loadDeep(Long key) {
        // Requires a single-column primary key, because the WHERE clause binds exactly one value.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key column compared with a placeholder for alias T, and the key is passed as
        // a bound argument in its string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        Cursor cursor = db.rawQuery(builder.toString(), new String[] {key.toString()});
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no batch-level identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the early null return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor. */
    public List<UserWineStyle> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor returns an empty list without locking the identity scope.
        int count = cursor.getCount();
        List<UserWineStyle> list = new ArrayList<UserWineStyle>(count);
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole batch and reserves room for count
                // entries, so each row below is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocked in finally, so a failure on one row does not leave the scope
                    // locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

}
