package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Serializable so it can be passed between components; the session and DAO links are transient and
 * are not carried over.
 */
public class DetectionRule implements Serializable{
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2226472456722776147L;
    private String alias;
    private FlavorGroup flavor_group;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DetectionRuleDao myDao;

public DetectionRule(String alias, FlavorGroup flavor_group) {
        this.alias = alias;
        this.flavor_group = flavor_group;
    }

    public DetectionRule() {
    
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Entities built with either constructor stay detached until the DAO attaches them, and
        // their delete, update and refresh throw until then.
        myDao = daoSession != null ? daoSession.getDetectionRuleDao() : null;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public FlavorGroup getFlavor_group() {
        return flavor_group;
    }

    /**
     * The value is stored in flavor_group; the parameter name differs but refers to the same
     * field.
     */
    public void setFlavor_group(FlavorGroup auto_flavor_group) {
        this.flavor_group = auto_flavor_group;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
