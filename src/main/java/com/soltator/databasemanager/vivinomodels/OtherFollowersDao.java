/*
 * Maps OtherFollowers entities to rows of the OTHER_FOLLOWERS SQLite table through greenDAO.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * thirteen fields into statement parameters 1 to 13, and the two readEntity methods rebuild an
 * entity from cursor columns starting at a given offset. Column order is the shared contract:
 * parameter n in bindValues, cursor column offset+n-1 and Properties ordinal n-1 all refer to the
 * same field. Visibility and request status pass through converter objects, the other two enum
 * fields are stored as constant names, and attachEntity hands this DAO's session to each entity it
 * manages.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.FollowersListType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import app.data.db.converters.FollowersListTypeConverter;
import app.data.db.converters.FollowersTypeConverter;
import app.converters.RequestStatusTypeConverter;
import app.converters.UserVisibilityConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the id field, stored in the _id column and read back by readKey.
 */
public class OtherFollowersDao extends AbstractDao<OtherFollowers, Long> {

    public static final String TABLENAME = "OTHER_FOLLOWERS";
    /**
     * Each converter is one instance per DAO, reused for every bind and read. The visibility and
     * request_status columns hold whatever text encode returns, and readEntity turns that text
     * back through decode.
     */
    private final UserVisibilityConverter visibilityConverter = new UserVisibilityConverter();
    private final RequestStatusTypeConverter request_statusConverter = new RequestStatusTypeConverter();
    private final FollowersListTypeConverter array_nameConverter = new FollowersListTypeConverter();
    private final FollowersTypeConverter typeConverter = new FollowersTypeConverter();
    /**
     * This stays null when the one-argument constructor is used, and attachEntity then passes null
     * on to each entity.
     */
    private DaoSession daoSession;

    public OtherFollowersDao(DaoConfig config) {
        super(config);
    }
    
    public OtherFollowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes in front of the table and all four indexes. With ifNotExists true,
        // calling this again on an existing schema does nothing; with false, the repeat call fails
        // at the first CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is UNIQUE, so SQLite rejects a plain insert of a second row with the same
        // user_id. The four enum-backed columns are NOT NULL TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_FOLLOWERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER UNIQUE ," + // 1: user_id
                "\"OWNER_ID\" INTEGER," + // 2: owner_id
                "\"ALIAS\" TEXT," + // 3: alias
                "\"USER_LOGO\" TEXT," + // 4: user_logo
                "\"RATES\" INTEGER," + // 5: rates
                "\"FOLLOWERS\" INTEGER," + // 6: followers
                "\"FEATURED\" INTEGER," + // 7: featured
                "\"VISIBILITY\" TEXT NOT NULL ," + // 8: visibility
                "\"IS_FOLLOW\" INTEGER," + // 9: is_follow
                "\"REQUEST_STATUS\" TEXT NOT NULL ," + // 10: request_status
                "\"ARRAY_NAME\" TEXT NOT NULL ," + // 11: array_name
                "\"TYPE\" TEXT NOT NULL );");
        // Each of the four enum-backed text columns gets its own ascending index, so filters on
        // those Properties can use an index instead of scanning the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OTHER_FOLLOWERS_VISIBILITY" + " ON \"OTHER_FOLLOWERS\"" + //
                " (\"VISIBILITY\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OTHER_FOLLOWERS_REQUEST_STATUS" + " ON \"OTHER_FOLLOWERS\"" + //
                " (\"REQUEST_STATUS\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OTHER_FOLLOWERS_ARRAY_NAME" + " ON \"OTHER_FOLLOWERS\"" + //
                " (\"ARRAY_NAME\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OTHER_FOLLOWERS_TYPE" + " ON \"OTHER_FOLLOWERS\"" + //
                " (\"TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite report an error
        // through execSQL.
        String sql = ifExists? "DROP TABLE IF EXISTS ": "DROP TABLE ";
        db.execSQL(sql + "\"OTHER_FOLLOWERS\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OtherFollowers entity) {
        // The statement is reused between entities, and every nullable field below skips its bind
        // when null. Clearing first makes a skipped parameter NULL; without it, the value left
        // from the previous entity would be written instead.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, the _id parameter stays NULL and SQLite assigns the next
            // AUTOINCREMENT value, which updateKeyAfterInsert then writes back to the entity.
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        Long owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindLong(3, owner_id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String user_logo = entity.getUser_logo();
        if (user_logo != null) {
            stmt.bindString(5, user_logo);
        }
 
        Integer rates = entity.getRates();
        if (rates != null) {
            stmt.bindLong(6, rates);
        }
 
        Integer followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindLong(7, followers);
        }
 
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            // Booleans are stored as 1 or 0, matching the getShort(...) != 0 test in readEntity.
            // For example, a stored 1 reads back as true and a NULL reads back as null.
            stmt.bindLong(8, featured ? 1L: 0L);
        }
        // Visibility is bound without a null check; the text written is whatever the converter's
        // encode returns for the entity's value.
        stmt.bindString(9, visibilityConverter.encode(entity.getVisibility()));
 
        Boolean is_follow = entity.getIs_follow();
        if (is_follow != null) {
            stmt.bindLong(10, is_follow ? 1L: 0L);
        }
        stmt.bindString(11, request_statusConverter.encode(entity.getRequest_status()));
 
        FollowersListType array_name = entity.getArray_name();
        // FollowersListType and FollowersType are stored by name(). Renaming a constant therefore
        // leaves existing rows holding a name that valueOf in readEntity no longer accepts.
        stmt.bindString(12, array_name == null ? null : array_name.name());
 
        FollowersType type = entity.getType();
        stmt.bindString(13, type != null ? type.name() : null);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, OtherFollowers entity) {
        // This overload does the same binding for a plain Android SQLiteStatement. Both overloads
        // must keep identical parameter positions and encodings, because rows written through
        // either are read by the same readEntity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        Long owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindLong(3, owner_id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String user_logo = entity.getUser_logo();
        if (user_logo != null) {
            stmt.bindString(5, user_logo);
        }
 
        Integer rates = entity.getRates();
        if (rates != null) {
            stmt.bindLong(6, rates);
        }
 
        Integer followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindLong(7, followers);
        }
 
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(8, featured ? 1L: 0L);
        }
        stmt.bindString(9, visibilityConverter.encode(entity.getVisibility()));
 
        Boolean is_follow = entity.getIs_follow();
        if (is_follow != null) {
            stmt.bindLong(10, is_follow ? 1L: 0L);
        }
        stmt.bindString(11, request_statusConverter.encode(entity.getRequest_status()));
 
        FollowersListType array_name = entity.getArray_name();
        stmt.bindString(12, array_name == null ? null : array_name.name());
 
        FollowersType type = entity.getType();
        stmt.bindString(13, type != null ? type.name() : null);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OtherFollowers readEntity(Cursor cursor, int offset) {
        // The two enum names are read before the constructor call so they can be null-checked
        // before valueOf. A stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        String array_name = cursor.getString(offset + 11);
        String type = cursor.getString(offset + 12);
        // Arguments follow the constructor's order, which matches columns 0 to 12 after the
        // offset. For example, with offset 3 the alias comes from cursor column 6 and the type
        // name from column 15.
        OtherFollowers entity = new OtherFollowers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // owner_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_logo
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // rates
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // followers
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // featured
            visibilityConverter.decode(cursor.getString(offset + 8)), // visibility
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // is_follow
            request_statusConverter.decode(cursor.getString(offset + 10)), // request_status
            array_name != null ? FollowersListType.valueOf(array_name) : null, // array_name
            type != null ? FollowersType.valueOf(type) : null // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OtherFollowers entity, int offset) {
        // This refills an existing entity in place using the same column mapping as the
        // constructor-based readEntity, so any change to one must be made in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOwner_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_logo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRates(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFollowers(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFeatured(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setVisibility(visibilityConverter.decode(cursor.getString(offset + 8)));
        entity.setIs_follow(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setRequest_status(request_statusConverter.decode(cursor.getString(offset + 10)));
        String array_name = cursor.getString(offset + 11);
        entity.setArray_name(array_name != null ? FollowersListType.valueOf(array_name) : null);
        String type = cursor.getString(offset + 12);
        entity.setType(type != null ? FollowersType.valueOf(type) : null);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(OtherFollowers entity, long rowId) {
        // rowId is the row id SQLite returns for the insert; because _id is INTEGER PRIMARY KEY,
        // it equals the new _id. Writing it back lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OtherFollowers entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OtherFollowers entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null. It returns
        // true once the entity has an _id, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that entities of this type may be changed through update.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final void attachEntity(OtherFollowers entity) {
        // The base attach runs first, then the session is given to the entity. If this DAO was
        // built without a session, the entity receives null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    /** Properties of entity OtherFollowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its column position, its Java type, the field name, a primary-key
         * flag and the SQL column name. Here Id is the only key and maps the id field to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Owner_id = new Property(2, Long.class, "owner_id", false, "OWNER_ID");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        public final static Property User_logo = new Property(4, String.class, "user_logo", false, "USER_LOGO");
        public final static Property Rates = new Property(5, Integer.class, "rates", false, "RATES");
        public final static Property Followers = new Property(6, Integer.class, "followers", false, "FOLLOWERS");
        public final static Property Featured = new Property(7, Boolean.class, "featured", false, "FEATURED");
        public final static Property Visibility = new Property(8, String.class, "visibility", false, "VISIBILITY");
        public final static Property Is_follow = new Property(9, Boolean.class, "is_follow", false, "IS_FOLLOW");
        public final static Property Request_status = new Property(10, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property Array_name = new Property(11, String.class, "array_name", false, "ARRAY_NAME");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
    };

}
