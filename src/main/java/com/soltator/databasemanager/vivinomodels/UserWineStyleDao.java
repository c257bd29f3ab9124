package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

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
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "_id");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(2, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Ratings_count = new Property(4, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(5, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ranking_country_id = new Property(6, Long.class, "ranking_country_id", false, "RANKING_COUNTRY_ID");
        public final static Property Ranking_friends_id = new Property(7, Long.class, "ranking_friends_id", false, "RANKING_FRIENDS_ID");
    }

    private DaoSession daoSession;

    public UserWineStyleDao(DaoConfig config) {
        super(config);
    }

    public UserWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"STYLE_ID\" INTEGER ," + // 1: style_id
                "\"LEVEL_ID\" INTEGER ," + // 2: level_id
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"RATINGS_COUNT\" INTEGER ," + // 4: ratings_count
                "\"RATINGS_AVERAGE\" REAL ," + // 5: ratings_average
                "\"RANKING_COUNTRY_ID\" INTEGER ," + // 6: ranking_country_id
                "\"RANKING_FRIENDS_ID\" INTEGER);"); // 7: ranking_friends_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_STYLE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWineStyle entity) {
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
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(5, ratings_count);
        }
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(6, ratings_average);
        }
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
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(5, ratings_count);
        }
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(6, ratings_average);
        }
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWineStyle readEntity(Cursor cursor, int offset) {
        UserWineStyle entity = new UserWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // level_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ratings_count
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // ratings_average
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ranking_country_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // ranking_friends_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWineStyle entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatings_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRatings_average(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setRanking_country_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRanking_friends_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserWineStyle entity, long rowId) {
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWineStyle entity) {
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
        entity.__setDaoSession(daoSession);
    }

}
