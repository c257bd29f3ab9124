/*
 * Maps WineryGroup objects to and from the WINERY_GROUP table for greenDAO's AbstractDao, which
 * runs insert, load, update and delete and calls the hooks here. Writing goes through bindValues,
 * which puts id and name into statement parameters 1 and 2. Reading goes through readKey and
 * readEntity, which take columns at a cursor offset in Properties order. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and attachEntity gives the entity
 * its session. The column order in createTable, the Properties ordinals, the bind indexes and the
 * cursor offsets must all agree.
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
 * DAO for table "WINERY_GROUP".
 */
public class WineryGroupDao extends AbstractDao<WineryGroup, Long> {

    public static final String TABLENAME = "WINERY_GROUP";

    /**
     * Properties of entity WineryGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the offset of that column from the start of the entity's columns in a
         * cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * Null when the one-argument constructor is used, and then attached entities get no DAO for
     * their own row methods.
     */
    private DaoSession daoSession;

    public WineryGroupDao(DaoConfig config) {
        super(config);
    }

    public WineryGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, so SQLite makes it the row id and assigns one when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_GROUP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryGroup entity) {
        // The statement is reused across entities; clearing first sets every parameter to NULL, so
        // a field skipped because it is null is stored as NULL and not as the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryGroup entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineryGroup readEntity(Cursor cursor, int offset) {
        WineryGroup entity = new WineryGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineryGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineryGroup entity, long rowId) {
        // Example: inserting a group with a null id that SQLite stores as row 7 leaves the entity
        // with id 7, so hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineryGroup entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineryGroup entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineryGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
