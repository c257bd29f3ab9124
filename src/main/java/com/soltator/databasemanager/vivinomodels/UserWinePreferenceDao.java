/*
 * Maps UserWinePreference objects to the USER_WINE_PREFERENCE table for greenDAO. It creates and
 * drops the table and its indexes, binds entity fields to statement parameters for writes, and
 * rebuilds entities from cursor rows. Column positions must agree across Properties, createTable,
 * both bindValues methods and both readEntity methods: Properties ordinal N is statement parameter
 * N+1 and cursor column offset+N. The four enum-like fields are stored as TEXT through converters.
 * localId is the key, and an insert writes the new row id back through updateKeyAfterInsert.
 * attachEntity passes the session to the entity so its own delete, refresh and update calls work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.data.converters.ObjectTypeIdConverter;
import app.converters.SourceConverter;
import app.converters.TypeOfConverter;
import app.core.data.converters.WinePreferenceGroupConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_WINE_PREFERENCE".
*/
public class UserWinePreferenceDao extends AbstractDao<UserWinePreference, Long> {

    public static final String TABLENAME = "USER_WINE_PREFERENCE";

    /**
     * Properties of entity UserWinePreference.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Only LocalId carries the primary-key flag. The four converter-backed fields are declared
         * String.class because their stored form is text.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property WinePreferenceGroup = new Property(1, String.class, "winePreferenceGroup", false, "WINE_PREFERENCE_GROUP");
        public final static Property Id = new Property(2, Long.class, "id", false, "ID");
        public final static Property ObjectId = new Property(3, long.class, "objectId", false, "OBJECT_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property ObjectTypeId = new Property(5, String.class, "objectTypeId", false, "OBJECT_TYPE_ID");
        public final static Property TypeOf = new Property(6, String.class, "typeOf", false, "TYPE_OF");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
    }

    /**
     * Two of these converters are called through convertToDatabaseValue and
     * convertToEntityProperty, the other two through encode and decode. Each one is used in both
     * directions, so its two methods must round-trip.
     */
    private final WinePreferenceGroupConverter winePreferenceGroupConverter = new WinePreferenceGroupConverter();
    private final ObjectTypeIdConverter objectTypeIdConverter = new ObjectTypeIdConverter();
    private final TypeOfConverter typeOfConverter = new TypeOfConverter();
    private final SourceConverter sourceConverter = new SourceConverter();

    /**
     * Stays null when the single-argument constructor is used. attachEntity then passes null to
     * the entity, which leaves it detached.
     */
    private DaoSession daoSession;


    public UserWinePreferenceDao(DaoConfig config) {
        super(config);
    }
    
    public UserWinePreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to every index, so calling with true on an
        // existing schema creates nothing and raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL applies to the group, OBJECT_ID, USER_ID, OBJECT_TYPE_ID and TYPE_OF. ID is
        // UNIQUE and SOURCE alone may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_PREFERENCE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"WINE_PREFERENCE_GROUP\" TEXT NOT NULL ," + // 1: winePreferenceGroup
                "\"ID\" INTEGER UNIQUE ," + // 2: id
                "\"OBJECT_ID\" INTEGER NOT NULL ," + // 3: objectId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"OBJECT_TYPE_ID\" TEXT NOT NULL ," + // 5: objectTypeId
                "\"TYPE_OF\" TEXT NOT NULL ," + // 6: typeOf
                "\"SOURCE\" TEXT);"); // 7: source
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_OBJECT_ID ON \"USER_WINE_PREFERENCE\"" +
                " (\"OBJECT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_USER_ID ON \"USER_WINE_PREFERENCE\"" +
                " (\"USER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_OBJECT_TYPE_ID ON \"USER_WINE_PREFERENCE\"" +
                " (\"OBJECT_TYPE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_TYPE_OF ON \"USER_WINE_PREFERENCE\"" +
                " (\"TYPE_OF\" ASC);");
        // Uniqueness covers only TYPE_OF, OBJECT_TYPE_ID and OBJECT_ID. A second row with the same
        // triple is rejected even when its user or group differs.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_TYPE_OF_OBJECT_TYPE_ID_OBJECT_ID ON \"USER_WINE_PREFERENCE\"" +
                " (\"TYPE_OF\" ASC,\"OBJECT_TYPE_ID\" ASC,\"OBJECT_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_PREFERENCE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserWinePreference entity) {
        // The statement may be reused between entities. Clearing it first means a parameter
        // skipped below for a null value is bound as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId stays unbound, so it goes in as NULL and SQLite assigns a new row id.
            stmt.bindLong(1, localId);
        }
 
        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        // Bound with no null check, matching the NOT NULL column. objectTypeId and typeOf below
        // are handled the same way.
        stmt.bindString(2, winePreferenceGroupConverter.convertToDatabaseValue(winePreferenceGroup));
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left as NULL, which the UNIQUE constraint allows on more than one row.
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getObjectId());
        stmt.bindLong(5, entity.getUserId());
 
        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        stmt.bindString(6, objectTypeIdConverter.convertToDatabaseValue(objectTypeId));
 
        TypeOf typeOf = entity.getTypeOf();
        stmt.bindString(7, typeOfConverter.encode(typeOf));
 
        Source source = entity.getSource();
        // A null source is skipped, so the nullable SOURCE column receives NULL.
        if (source != null) {
            stmt.bindString(8, sourceConverter.encode(source));
        }
    }

    /** @inheritdoc */
    @Override
    public final void attachEntity(UserWinePreference entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its own delete, refresh and update calls can find this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserWinePreference entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getLocalId() : null;
    }


    /** @inheritdoc */
    @Override
    public boolean hasKey(UserWinePreference entity) {
        // Unlike getKey, this expects a non-null entity. It reports false until an insert has
        // stored a localId.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 relative to the row start is LOCAL_ID, the key column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWinePreference readEntity(Cursor cursor, int offset) {
        // Nullable columns (localId, id, source) are checked with isNull before reading, because
        // getLong on a NULL column would give 0 instead of null. NOT NULL columns are read
        // directly.
        UserWinePreference entity = new UserWinePreference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            winePreferenceGroupConverter.convertToEntityProperty(cursor.getString(offset + 1)), // winePreferenceGroup
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.getLong(offset + 3), // objectId
            cursor.getLong(offset + 4), // userId
            objectTypeIdConverter.convertToEntityProperty(cursor.getString(offset + 5)), // objectTypeId
            typeOfConverter.decode(cursor.getString(offset + 6)), // typeOf
            cursor.isNull(offset + 7) ? null : sourceConverter.decode(cursor.getString(offset + 7)) // source
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserWinePreference entity, int offset) {
        // Refills an existing entity in place from the same offsets used by the constructor-based
        // overload.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWinePreferenceGroup(winePreferenceGroupConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setObjectId(cursor.getLong(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setObjectTypeId(objectTypeIdConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTypeOf(typeOfConverter.decode(cursor.getString(offset + 6)));
        entity.setSource(cursor.isNull(offset + 7) ? null : sourceConverter.decode(cursor.getString(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserWinePreference entity, long rowId) {
        // For example, an insert returning row id 42 sets localId to 42, after which hasKey
        // reports true.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserWinePreference entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path. A
        // change to either overload must be made to both.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        stmt.bindString(2, winePreferenceGroupConverter.convertToDatabaseValue(winePreferenceGroup));
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getObjectId());
        stmt.bindLong(5, entity.getUserId());
 
        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        stmt.bindString(6, objectTypeIdConverter.convertToDatabaseValue(objectTypeId));
 
        TypeOf typeOf = entity.getTypeOf();
        stmt.bindString(7, typeOfConverter.encode(typeOf));
 
        Source source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, sourceConverter.encode(source));
        }
    }

}
