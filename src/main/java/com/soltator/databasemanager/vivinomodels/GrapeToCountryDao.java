/*
 * Maps GrapeToCountry entities to the one-column GRAPE_TO_COUNTRY table, following the same
 * pattern as the other link DAOs. bindValues writes the id and readEntity reads it back. The
 * assigned rowid is copied into the entity after an insert, and attachEntity hands the entity the
 * session so its active methods work.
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
 * DAO for table "GRAPE_TO_COUNTRY".
 */
public class GrapeToCountryDao extends AbstractDao<GrapeToCountry, Long> {

    public static final String TABLENAME = "GRAPE_TO_COUNTRY";

    /**
     * Properties of entity GrapeToCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property; ordinal 0 is its cursor offset, and it is bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * Passed to attached entities; null with the one-argument constructor, which leaves their
     * active methods throwing.
     */
    private DaoSession daoSession;

    public GrapeToCountryDao(DaoConfig config) {
        super(config);
    }

    public GrapeToCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table's only column, "_id", is INTEGER PRIMARY KEY and so aliases the SQLite rowid;
        // an insert with a null id gets a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_COUNTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_COUNTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToCountry entity) {
        // After clearing, a null id stays unbound and is stored as NULL, which lets SQLite pick
        // the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToCountry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the "_id" column at the row's offset; a NULL value gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToCountry readEntity(Cursor cursor, int offset) {
        GrapeToCountry entity = new GrapeToCountry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToCountry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToCountry entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity holds its key after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToCountry entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrapeToCountry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(GrapeToCountry entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
