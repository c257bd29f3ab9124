/*
 * Maps WineType to the WINE_TYPE table for greenDAO, with id as a Long primary key and the
 * background image key as TEXT. bindValues writes fields in column order, and readEntity builds or
 * refills an entity from a cursor at a given offset. The key hooks let greenDAO find entities by
 * id and copy the SQLite row id into new ones. attachEntity hands the session to each attached
 * entity so its background image relation can be resolved.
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
 * DAO for table "WINE_TYPE".
 */
public class WineTypeDao extends AbstractDao<WineType, Long> {

    public static final String TABLENAME = "WINE_TYPE";

    /**
     * Properties of entity WineType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks ID as the primary key. Its position is offset 0 in
         * cursors and parameter 1 in statements.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Background_image_id = new Property(1, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    private DaoSession daoSession;

    public WineTypeDao(DaoConfig config) {
        super(config);
    }

    public WineTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes ID the SQLite rowid, which is why an insert with no id gets
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_TYPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 1: background_image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_TYPE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineType entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL after clearBindings, which lets SQLite choose the row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(2, background_image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineType entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(2, background_image_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineType readEntity(Cursor cursor, int offset) {
        // Offsets follow column order: offset points at ID and offset + 1 at BACKGROUND_IMAGE_ID,
        // with SQL NULL mapped to a Java null.
        WineType entity = new WineType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // background_image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBackground_image_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineType entity, long rowId) {
        // Writes the new row id back into the entity; for example, an insert that SQLite stores as
        // row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineType entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineType entity) {
        // Only a non-null id counts as a key. This needs a non-null entity, unlike getKey, which
        // accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineType entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity can resolve getBackgroundImage through this
        // DAO's session.
        entity.__setDaoSession(daoSession);
    }

}
