package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOP_LIST".
 */
public class TopListDao extends AbstractDao<TopList, Long> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seo_name = new Property(1, String.class, "seo_name", false, "SEO_NAME");
    }

    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }

    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEO_NAME\" TEXT);"); // 1: seo_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        TopList entity = new TopList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // seo_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeo_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TopList entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
