package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERS_FB_FRIENDS".
 */
public class UsersFbFriendsDao extends AbstractDao<UsersFbFriends, Long> {

    public static final String TABLENAME = "USERS_FB_FRIENDS";

    /**
     * Properties of entity UsersFbFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Follower_request_status = new Property(1, String.class, "follower_request_status", false, "FOLLOWER_REQUEST_STATUS");
        public final static Property Is_following = new Property(2, Boolean.class, "is_following", false, "IS_FOLLOWING");
        public final static Property New_friend = new Property(3, Boolean.class, "new_friend", false, "NEW_FRIEND");
        public final static Property Request_status = new Property(4, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property Screen = new Property(5, String.class, "screen", false, "SCREEN");
        public final static Property User_id = new Property(6, Long.class, "user_id", false, "USER_ID");
    }

    private DaoSession daoSession;

    public UsersFbFriendsDao(DaoConfig config) {
        super(config);
    }

    public UsersFbFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_FB_FRIENDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOLLOWER_REQUEST_STATUS\" TEXT ," + // 1: follower_request_status
                "\"IS_FOLLOWING\" INTEGER ," + // 2: is_following
                "\"NEW_FRIEND\" INTEGER ," + // 3: new_friend
                "\"REQUEST_STATUS\" TEXT ," + // 4: request_status
                "\"SCREEN\" TEXT ," + // 5: screen
                "\"USER_ID\" INTEGER);"); // 6: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_FB_FRIENDS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersFbFriends entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindString(2, follower_request_status);
        }
        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(3, is_following ? 1L : 0L);
        }
        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(4, new_friend ? 1L : 0L);
        }
        String request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(5, request_status);
        }
        String screen = entity.getScreen();
        if (screen != null) {
            stmt.bindString(6, screen);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(7, user_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindString(2, follower_request_status);
        }
        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(3, is_following ? 1L : 0L);
        }
        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(4, new_friend ? 1L : 0L);
        }
        String request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(5, request_status);
        }
        String screen = entity.getScreen();
        if (screen != null) {
            stmt.bindString(6, screen);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(7, user_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsersFbFriends readEntity(Cursor cursor, int offset) {
        UsersFbFriends entity = new UsersFbFriends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // follower_request_status
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_following
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // new_friend
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // request_status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // screen
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollower_request_status(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_following(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setNew_friend(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setRequest_status(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScreen(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(UsersFbFriends entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsersFbFriends entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UsersFbFriends entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UsersFbFriends entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
