/*
 * Maps WineStyleRelated to the WINE_STYLE_RELATED table for greenDAO: it creates and drops the
 * table, binds entity fields to statement parameters and reads them back from a cursor. The key
 * type is Void, so the table has no primary key and every key hook returns null or false. Reads
 * and writes share one column order, with style_id at index 0 and related_id at index 1. The
 * Properties, the CREATE statement, the bind positions (index plus one) and the cursor offsets
 * must all follow that order.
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
 * DAO for table "WINE_STYLE_RELATED".
 */
public class WineStyleRelatedDao extends AbstractDao<WineStyleRelated, Void> {

    public static final String TABLENAME = "WINE_STYLE_RELATED";

    /**
     * Properties of entity WineStyleRelated.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind position 1, and the false flag marks the
         * column as not a primary key.
         */
        public final static Property Style_id = new Property(0, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Related_id = new Property(1, Long.class, "related_id", false, "RELATED_ID");
    }

    private DaoSession daoSession;

    public WineStyleRelatedDao(DaoConfig config) {
        super(config);
    }

    public WineStyleRelatedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both columns are plain nullable INTEGERs with no key or constraint, so duplicate pairs
        // and null ids are stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_RELATED\" (" + //
                "\"STYLE_ID\" INTEGER ," + // 0: style_id
                "\"RELATED_ID\" INTEGER);"); // 1: related_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_RELATED\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleRelated entity) {
        // Clearing first matters because statements are reused. A null field skips its bind, so
        // its parameter must already be NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(1, style_id);
        }
        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(2, related_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleRelated entity) {
        stmt.clearBindings();
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(1, style_id);
        }
        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(2, related_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    @Override
    public WineStyleRelated readEntity(Cursor cursor, int offset) {
        WineStyleRelated entity = new WineStyleRelated( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // style_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // related_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleRelated entity, int offset) {
        entity.setStyle_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRelated_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Void updateKeyAfterInsert(WineStyleRelated entity, long rowId) {
        // The SQLite row id from the insert is dropped because the entity has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(WineStyleRelated entity) {
        return null;
    }

    @Override
    public boolean hasKey(WineStyleRelated entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineStyleRelated entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
