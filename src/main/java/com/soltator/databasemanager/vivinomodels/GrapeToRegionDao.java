/*
 * Maps GrapeToRegion link rows to the GRAPE_TO_REGION table, which has a "_id" key and nullable
 * GRAPE_ID and REGION_ID columns. Properties fixes each column's name and position, and
 * createTable builds the schema. bindValues writes the ids by position, and readEntity reads them
 * back. After an insert the new rowid is copied into the entity, and attachEntity gives it the
 * session so its delete, update and refresh reach this DAO.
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
 * DAO for table "GRAPE_TO_REGION".
 */
public class GrapeToRegionDao extends AbstractDao<GrapeToRegion, Long> {

    public static final String TABLENAME = "GRAPE_TO_REGION";

    /**
     * Properties of entity GrapeToRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the cursor offset of each column and, plus one, its bind index; for
         * example RegionId has ordinal 2, so it is read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property RegionId = new Property(2, Long.class, "regionId", false, "REGION_ID");
    }

    /**
     * Passed to attached entities; null with the one-argument constructor.
     */
    private DaoSession daoSession;

    public GrapeToRegionDao(DaoConfig config) {
        super(config);
    }

    public GrapeToRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY aliases the rowid, so a null id on insert gets a new key; the
        // link columns have no foreign key constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_REGION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER ," + // 1: grapeId
                "\"REGION_ID\" INTEGER);"); // 2: regionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_REGION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToRegion entity) {
        // Clearing resets every parameter to NULL, so unset ids are stored as NULL instead of
        // reusing values from the statement's previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }
        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(3, regionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToRegion entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }
        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(3, regionId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the "_id" column at the row's offset; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToRegion readEntity(Cursor cursor, int offset) {
        // Each column is NULL-checked because getLong returns 0 for NULL.
        GrapeToRegion entity = new GrapeToRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // regionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToRegion entity, int offset) {
        // Refills an existing instance with the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRegionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToRegion entity, long rowId) {
        // Copies the assigned rowid into the entity after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToRegion entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrapeToRegion entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(GrapeToRegion entity) {
        // Attaches through the parent first, then gives the entity the session it uses to find
        // this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
