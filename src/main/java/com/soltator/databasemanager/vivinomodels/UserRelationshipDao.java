/*
 * Maps UserRelationship objects to and from USER_RELATIONSHIP rows through greenDAO's AbstractDao.
 * The four Boolean fields are stored as INTEGER columns: bindValues writes 1 or 0 and leaves null
 * as NULL, and readEntity turns any nonzero number back into true. Columns are used only by
 * position, so the createTable order, the Property ordinals and the bind indices (ordinal plus
 * one) must stay aligned. Inserts copy the new row id into the entity, and attachEntity gives
 * entities the session they need for their own delete, update and refresh.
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
 * DAO for table "USER_RELATIONSHIP".
 */
public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Properties of entity UserRelationship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key; readKey reads it from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinal 1 maps to bind index 2 and cursor column offset + 1.
         */
        public final static Property Ignored_my_follow_request = new Property(1, Boolean.class, "ignored_my_follow_request", false, "IGNORED_MY_FOLLOW_REQUEST");
        public final static Property Is_followed_by_me = new Property(2, Boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Follow_requested = new Property(3, Boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
        public final static Property Is_following_me = new Property(4, Boolean.class, "is_following_me", false, "IS_FOLLOWING_ME");
    }

    /**
     * Null when the one-argument constructor is used; attached entities then get no session.
     */
    private DaoSession daoSession;

    public UserRelationshipDao(DaoConfig config) {
        super(config);
    }

    public UserRelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is a no-op on an existing table; without it, SQLite
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean column type, so each flag is an INTEGER holding 0 or 1. ID as
        // INTEGER PRIMARY KEY is the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IGNORED_MY_FOLLOW_REQUEST\" INTEGER ," + // 1: ignored_my_follow_request
                "\"IS_FOLLOWED_BY_ME\" INTEGER ," + // 2: is_followed_by_me
                "\"FOLLOW_REQUESTED\" INTEGER ," + // 3: follow_requested
                "\"IS_FOLLOWING_ME\" INTEGER);"); // 4: is_following_me
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes SQLite raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // Clearing first keeps a null flag as SQL NULL; otherwise the reused statement would still
        // carry the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean ignored_my_follow_request = entity.getIgnored_my_follow_request();
        if (ignored_my_follow_request != null) {
            // true binds 1L and false binds 0L, so the column only ever receives 0 or 1 from here.
            stmt.bindLong(2, ignored_my_follow_request ? 1L : 0L);
        }
        Boolean is_followed_by_me = entity.getIs_followed_by_me();
        if (is_followed_by_me != null) {
            stmt.bindLong(3, is_followed_by_me ? 1L : 0L);
        }
        Boolean follow_requested = entity.getFollow_requested();
        if (follow_requested != null) {
            stmt.bindLong(4, follow_requested ? 1L : 0L);
        }
        Boolean is_following_me = entity.getIs_following_me();
        if (is_following_me != null) {
            stmt.bindLong(5, is_following_me ? 1L : 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload for Android's SQLiteStatement; both must map
     * each flag to the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean ignored_my_follow_request = entity.getIgnored_my_follow_request();
        if (ignored_my_follow_request != null) {
            stmt.bindLong(2, ignored_my_follow_request ? 1L : 0L);
        }
        Boolean is_followed_by_me = entity.getIs_followed_by_me();
        if (is_followed_by_me != null) {
            stmt.bindLong(3, is_followed_by_me ? 1L : 0L);
        }
        Boolean follow_requested = entity.getFollow_requested();
        if (follow_requested != null) {
            stmt.bindLong(4, follow_requested ? 1L : 0L);
        }
        Boolean is_following_me = entity.getIs_following_me();
        if (is_following_me != null) {
            stmt.bindLong(5, is_following_me ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        // Each flag is read with getShort and compared to 0: 0 gives false, and any other stored
        // number, such as 2, gives true. NULL gives null. Fields come from offset + 0 through
        // offset + 4.
        UserRelationship entity = new UserRelationship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // ignored_my_follow_request
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_followed_by_me
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // follow_requested
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // is_following_me
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL column sets null here, replacing the false default the entity starts with.
        entity.setIgnored_my_follow_request(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIs_followed_by_me(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setFollow_requested(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIs_following_me(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // ID is the row id, so the value returned by the insert becomes the entity's key; row 12
        // gives id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRelationship entity) {
        // Returns null for a null entity; hasKey below expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserRelationship entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        // AbstractDao calls this for each entity it takes on. The session passed here is what the
        // entity's delete, update and refresh depend on.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
