/*
 * Holds one row of the USER_WINE_PREFERENCE table: a preference group, a user, a target object
 * identified by objectId and objectTypeId, a typeOf kind and an optional source. Rows are keyed
 * locally by localId. UserWinePreferenceDao builds instances through the full constructor when
 * reading rows and calls __setDaoSession when it attaches one. Only after that can delete, refresh
 * and update reach the database; otherwise they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_WINE_PREFERENCE".
 */
@SuppressWarnings("UnusedDeclaration")
public class UserWinePreference {

    /**
     * Primary key. While it is null, the DAO leaves the key unbound on insert, SQLite assigns the
     * row id, and updateKeyAfterInsert stores it here.
     */
    private Long localId;
    /** Not-null value. */
    private WinePreferenceGroup winePreferenceGroup;
    /**
     * Separate from localId and nullable. Its column is UNIQUE, so two rows cannot share the same
     * non-null value.
     */
    private Long id;
    private long objectId;
    private long userId;
    /** Not-null value. */
    private ObjectTypeId objectTypeId;
    /** Not-null value. */
    private TypeOf typeOf;
    /**
     * Optional. A null source is written as SQL NULL and read back as null.
     */
    private Source source;

    /**
     * Transient, so neither reference is serialized. Both are filled only by __setDaoSession.
     */
    private transient DaoSession daoSession;
    private transient UserWinePreferenceDao myDao;

    public UserWinePreference() {
    }

    /**
     * Parameter order matches the column order, offsets 0 to 7, which the DAO's readEntity relies
     * on when it builds entities from a cursor.
     */
    public UserWinePreference(Long localId, WinePreferenceGroup winePreferenceGroup, Long id, long objectId, long userId, ObjectTypeId objectTypeId, TypeOf typeOf, Source source) {
        this.localId = localId;
        this.winePreferenceGroup = winePreferenceGroup;
        this.id = id;
        this.objectId = objectId;
        this.userId = userId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.source = source;
    }

    /**
     * Leaves localId, id and source null, so an insert of this object gets a database-assigned
     * localId, a NULL ID and a NULL SOURCE.
     */
    public UserWinePreference(WinePreferenceGroup winePreferenceGroup, long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, long userId) {
        this.winePreferenceGroup = winePreferenceGroup;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.userId = userId;
    }

    /**
     * Same fields as the full constructor except localId, which stays null until the row is
     * inserted.
     */
    public UserWinePreference(long userId, WinePreferenceGroup winePreferenceGroup, Long id, long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, Source source) {
        this.userId = userId;
        this.winePreferenceGroup = winePreferenceGroup;
        this.id = id;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.source = source;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. The later delete, refresh and update calls then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getUserWinePreferenceDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Long getId() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    /**
     * Alias for getLocalId; it reads the same field.
     */
    public Long getLocal_id() {
        return localId;
    }

    /** Not-null value. */
    public long getObjectId() {
        return objectId;
    }

    /** Not-null value. */
    public ObjectTypeId getObjectTypeId() {
        return objectTypeId;
    }

    public Source getSource() {
        return source;
    }

    /** Not-null value. */
    public TypeOf getTypeOf() {
        return typeOf;
    }

    public long getUserId() {
        return userId;
    }

    /** Not-null value. */
    public WinePreferenceGroup getWinePreferenceGroup() {
        return winePreferenceGroup;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Takes a primitive that is autoboxed. The Long overload further down is the one that can
     * clear the id to null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * Alias for setLocalId; it writes the same field.
     */
    public void setLocal_id(Long localId) {
        this.localId = localId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObjectTypeId(ObjectTypeId objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setTypeOf(TypeOf typeOf) {
        this.typeOf = typeOf;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWinePreferenceGroup(WinePreferenceGroup winePreferenceGroup) {
        this.winePreferenceGroup = winePreferenceGroup;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void setId(Long id) {
        this.id = id;
    }

}
