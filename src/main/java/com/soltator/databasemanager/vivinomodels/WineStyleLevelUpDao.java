/*
 * Maps WineStyleLevelUp objects to WINE_STYLE_LEVEL_UP, whose key column is named _id rather than
 * ID. bindValues writes id, level_id, style_id and animated to bind indexes 1 to 4, turning the
 * flag into 1 or 0. readEntity reads the same four columns from the cursor, starting at an offset,
 * and turns the flag back into a Boolean. updateKeyAfterInsert copies the new row id into the
 * entity, and attachEntity hands attached entities the session their active methods need.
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
 * DAO for table "WINE_STYLE_LEVEL_UP".
 */
public class WineStyleLevelUpDao extends AbstractDao<WineStyleLevelUp, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL_UP";

    /**
     * Properties of entity WineStyleLevelUp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column name here is _id, so queries built from Properties.Id use that name. Ordinals
         * 0 to 3 are the cursor offsets and are one less than the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level_id = new Property(1, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property Style_id = new Property(2, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Animated = new Property(3, Boolean.class, "animated", false, "ANIMATED");
    }

    /**
     * Null when the one-argument constructor is used; attached entities then receive a null
     * session and stay detached.
     */
    private DaoSession daoSession;

    public WineStyleLevelUpDao(DaoConfig config) {
        super(config);
    }

    public WineStyleLevelUpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ANIMATED is declared INTEGER because the flag is stored as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL_UP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL_ID\" INTEGER ," + // 1: level_id
                "\"STYLE_ID\" INTEGER ," + // 2: style_id
                "\"ANIMATED\" INTEGER);"); // 3: animated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL_UP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevelUp entity) {
        // Clearing first makes each null field go in as SQL NULL rather than a value left from an
        // earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(2, level_id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(3, style_id);
        }
        Boolean animated = entity.getAnimated();
        if (animated != null) {
            // SQLite has no boolean column type, so true is bound as 1 and false as 0; a null flag
            // stays unbound and is stored as NULL.
            stmt.bindLong(4, animated ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevelUp entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(2, level_id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(3, style_id);
        }
        Boolean animated = entity.getAnimated();
        if (animated != null) {
            stmt.bindLong(4, animated ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleLevelUp readEntity(Cursor cursor, int offset) {
        // The flag is read with getShort and compared with 0, so any non-zero stored value maps to
        // true: a stored 2 reads back as true and a 0 as false.
        WineStyleLevelUp entity = new WineStyleLevelUp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // level_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // style_id
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // animated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleLevelUp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStyle_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // Uses the same conversion when refilling an existing entity, so both read paths agree on
        // NULL, 0 and non-zero.
        entity.setAnimated(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevelUp entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the row id, so rowId is the key
        // the row was stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleLevelUp entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineStyleLevelUp entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineStyleLevelUp entity) {
        super.attachEntity(entity);
        // Called after the base attach so that the entity's delete, update and refresh go through
        // this DAO.
        entity.__setDaoSession(daoSession);
    }

}
