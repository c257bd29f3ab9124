package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.RequestStatusTypeConverter;
import app.converters.UserVisibilityConverter;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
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
        public final static Property Follower_request_status = new Property(1, Boolean.class, "follower_request_status", false, "FOLLOWER_REQUEST_STATUS");
        public final static Property Is_following = new Property(2, Boolean.class, "is_following", false, "IS_FOLLOWING");
        public final static Property New_friend = new Property(3, Boolean.class, "new_friend", false, "NEW_FRIEND");
        public final static Property Request_status = new Property(4, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property Screen = new Property(5, Integer.class, "screen", false, "SCREEN");
        public final static Property User_id = new Property(6, Long.class, "user_id", false, "USER_ID");
        public final static Property Friend_soltatorId = new Property(7, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property Visibility = new Property(8, String.class, "visibility", false, "VISIBILITY");
        public final static Property No_of_followers = new Property(9, Integer.class, "no_of_followers", false, "NO_OF_FOLLOWERS");
        public final static Property Featured = new Property(10, Boolean.class, "featured", false, "FEATURED");
        public final static Property Icon_url = new Property(11, String.class, "icon_url", false, "ICON_URL");
        public final static Property Alias = new Property(12, String.class, "alias", false, "ALIAS");
        public final static Property Wine_rating = new Property(13, Integer.class, "wine_rating", false, "WINE_RATING");
        public final static Property Is_soltator_member = new Property(14, Boolean.class, "is_soltator_member", false, "IS_SOLTATOR_MEMBER");
        public final static Property Bio = new Property(15, String.class, "bio", false, "BIO");
    }

    private final RequestStatusTypeConverter request_statusConverter = new RequestStatusTypeConverter();
    private final UserVisibilityConverter visibilityConverter = new UserVisibilityConverter();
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
                "\"FOLLOWER_REQUEST_STATUS\" INTEGER ," + // 1: follower_request_status
                "\"IS_FOLLOWING\" INTEGER ," + // 2: is_following
                "\"NEW_FRIEND\" INTEGER ," + // 3: new_friend
                "\"REQUEST_STATUS\" TEXT ," + // 4: request_status
                "\"SCREEN\" INTEGER ," + // 5: screen
                "\"USER_ID\" INTEGER ," + // 6: user_id
                "\"FRIEND_SOLTATOR_ID\" INTEGER ," + // 7: friend_soltatorId
                "\"VISIBILITY\" TEXT ," + // 8: visibility
                "\"NO_OF_FOLLOWERS\" INTEGER ," + // 9: no_of_followers
                "\"FEATURED\" INTEGER ," + // 10: featured
                "\"ICON_URL\" TEXT ," + // 11: icon_url
                "\"ALIAS\" TEXT ," + // 12: alias
                "\"WINE_RATING\" INTEGER ," + // 13: wine_rating
                "\"IS_SOLTATOR_MEMBER\" INTEGER ," + // 14: is_soltator_member
                "\"BIO\" TEXT);"); // 15: bio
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
        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(2, follower_request_status ? 1L : 0L);
        }
        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(3, is_following ? 1L : 0L);
        }
        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(4, new_friend ? 1L : 0L);
        }
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(5, request_statusConverter.encode(request_status));
        }
        Integer screen = entity.getScreen();
        if (screen != null) {
            stmt.bindLong(6, screen);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(7, user_id);
        }
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(8, friend_soltatorId);
        }
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(9, visibilityConverter.encode(visibility));
        }
        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(10, no_of_followers);
        }
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(11, featured ? 1L : 0L);
        }
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(12, icon_url);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(13, alias);
        }
        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(14, wine_rating);
        }
        Boolean is_soltator_member = entity.getIs_soltator_member();
        if (is_soltator_member != null) {
            stmt.bindLong(15, is_soltator_member ? 1L : 0L);
        }
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(16, bio);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(2, follower_request_status ? 1L : 0L);
        }
        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(3, is_following ? 1L : 0L);
        }
        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(4, new_friend ? 1L : 0L);
        }
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(5, request_statusConverter.encode(request_status));
        }
        Integer screen = entity.getScreen();
        if (screen != null) {
            stmt.bindLong(6, screen);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(7, user_id);
        }
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(8, friend_soltatorId);
        }
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(9, visibilityConverter.encode(visibility));
        }
        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(10, no_of_followers);
        }
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(11, featured ? 1L : 0L);
        }
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(12, icon_url);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(13, alias);
        }
        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(14, wine_rating);
        }
        Boolean is_soltator_member = entity.getIs_soltator_member();
        if (is_soltator_member != null) {
            stmt.bindLong(15, is_soltator_member ? 1L : 0L);
        }
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(16, bio);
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
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // follower_request_status
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_following
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // new_friend
            cursor.isNull(offset + 4) ? null : request_statusConverter.decode(cursor.getString(offset + 4)), // request_status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // screen
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // friend_soltatorId
            cursor.isNull(offset + 8) ? null : visibilityConverter.decode(cursor.getString(offset + 8)), // visibility
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // no_of_followers
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // featured
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // icon_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // alias
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // wine_rating
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // is_soltator_member
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // bio
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollower_request_status(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIs_following(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setNew_friend(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setRequest_status(cursor.isNull(offset + 4) ? null : request_statusConverter.decode(cursor.getString(offset + 4)));
        entity.setScreen(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFriend_soltatorId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVisibility(cursor.isNull(offset + 8) ? null : visibilityConverter.decode(cursor.getString(offset + 8)));
        entity.setNo_of_followers(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFeatured(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIcon_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAlias(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWine_rating(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIs_soltator_member(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setBio(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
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
