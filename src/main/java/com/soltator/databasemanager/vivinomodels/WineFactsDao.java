package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_FACTS".
 */
public class WineFactsDao extends AbstractDao<WineFacts, Long> {

    public static final String TABLENAME = "WINE_FACTS";

    /**
     * Properties of entity WineFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
    }

    private DaoSession daoSession;

    public WineFactsDao(DaoConfig config) {
        super(config);
    }

    public WineFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_FACTS\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY);"); // 0: vintage_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_FACTS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineFacts entity) {
        stmt.clearBindings();
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineFacts entity) {
        stmt.clearBindings();
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineFacts readEntity(Cursor cursor, int offset) {
        WineFacts entity = new WineFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // vintage_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineFacts entity, int offset) {
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineFacts entity, long rowId) {
        entity.setVintage_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineFacts entity) {
        return entity != null ? entity.getVintage_id() : null;
    }

    @Override
    public boolean hasKey(WineFacts entity) {
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineFacts entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
