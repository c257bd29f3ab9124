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
public class WineStyleRelatedDao extends AbstractDao<WineStyleRelated, Long> {

    public static final String TABLENAME = "WINE_STYLE_RELATED";

    /**
     * Properties of entity WineStyleRelated.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Related_id = new Property(1, Long.class, "related_id", false, "RELATED_ID");
        public final static Property Style_id = new Property(2, Long.class, "style_id", false, "STYLE_ID");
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
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_RELATED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RELATED_ID\" INTEGER ," + // 1: related_id
                "\"STYLE_ID\" INTEGER);"); // 2: style_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_RELATED\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleRelated entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(2, related_id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(3, style_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleRelated entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(2, related_id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(3, style_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleRelated readEntity(Cursor cursor, int offset) {
        WineStyleRelated entity = new WineStyleRelated( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // related_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // style_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleRelated entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRelated_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStyle_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleRelated entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleRelated entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineStyleRelated entity) {
        return entity.getId() != null;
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
