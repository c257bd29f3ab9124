/*
 * Maps CellarHistory to the CELLAR_HISTORY table for greenDAO's AbstractDao. One column order,
 * vintage_id, available, added, consumed, is shared by four places: the Properties ordinals, the
 * CREATE TABLE text, the 1-based bind indexes and the cursor offsets. A column change must touch
 * all four. Writes go through bindValues, reads build or refill entities in readEntity, inserts
 * finish in updateKeyAfterInsert, and attachEntity links each managed entity to the session.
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
 * DAO for table "CELLAR_HISTORY".
 */
public class CellarHistoryDao extends AbstractDao<CellarHistory, Long> {

    public static final String TABLENAME = "CELLAR_HISTORY";

    /**
     * Properties of entity CellarHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind index 1, and the true flag marks the primary
         * key.
         */
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Available = new Property(1, Integer.class, "available", false, "AVAILABLE");
        public final static Property Added = new Property(2, Integer.class, "added", false, "ADDED");
        public final static Property Consumed = new Property(3, Integer.class, "consumed", false, "CONSUMED");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached by that DAO get
     * no session and their own delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    public CellarHistoryDao(DaoConfig config) {
        super(config);
    }

    public CellarHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CELLAR_HISTORY",
        // which leaves an existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CELLAR_HISTORY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintage_id
                "\"AVAILABLE\" INTEGER ," + // 1: available
                "\"ADDED\" INTEGER ," + // 2: added
                "\"CONSUMED\" INTEGER);"); // 3: consumed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CELLAR_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CellarHistory entity) {
        // The statement may be reused, so it is cleared first. A field skipped below then binds as
        // NULL rather than as the previous row's value, and a null vintage_id lets SQLite choose
        // the row id on insert.
        stmt.clearBindings();
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        // getAvailable, getAdded and getConsumed turn null into 0, so these three columns are
        // always written as numbers, never as NULL.
        Integer available = entity.getAvailable();
        if (available != null) {
            stmt.bindLong(2, available);
        }
        Integer added = entity.getAdded();
        if (added != null) {
            stmt.bindLong(3, added);
        }
        Integer consumed = entity.getConsumed();
        if (consumed != null) {
            stmt.bindLong(4, consumed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CellarHistory entity) {
        // Binds the same indexes as the DatabaseStatement overload, for the plain Android
        // statement, and the two must stay in step.
        stmt.clearBindings();
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        Integer available = entity.getAvailable();
        if (available != null) {
            stmt.bindLong(2, available);
        }
        Integer added = entity.getAdded();
        if (added != null) {
            stmt.bindLong(3, added);
        }
        Integer consumed = entity.getConsumed();
        if (consumed != null) {
            stmt.bindLong(4, consumed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same reader works when
        // other columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CellarHistory readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column stays null in the entity
        // instead of becoming a number.
        CellarHistory entity = new CellarHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // available
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // added
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // consumed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CellarHistory entity, int offset) {
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvailable(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAdded(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setConsumed(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(CellarHistory entity, long rowId) {
        // VINTAGE_ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id and the
        // rowId returned by the insert is exactly the key.
        entity.setVintage_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CellarHistory entity) {
        return entity != null ? entity.getVintage_id() : null;
    }

    @Override
    public boolean hasKey(CellarHistory entity) {
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(CellarHistory entity) {
        // The base attach runs first, and then the session is handed to the entity so that its
        // myDao is set.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
