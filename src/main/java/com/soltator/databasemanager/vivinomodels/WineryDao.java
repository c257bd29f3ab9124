package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINERY".
 */
public class WineryDao extends AbstractDao<Winery, Long> {

    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BackgroundVideo = new Property(1, String.class, "backgroundVideo", false, "BACKGROUND_VIDEO");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Region_id = new Property(3, Long.class, "region_id", false, "REGION_ID");
        public final static Property Seo_name = new Property(4, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Winery_group_id = new Property(6, Long.class, "winery_group_id", false, "WINERY_GROUP_ID");
    }

    private DaoSession daoSession;

    public WineryDao(DaoConfig config) {
        super(config);
    }

    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BACKGROUND_VIDEO\" TEXT ," + // 1: backgroundVideo
                "\"NAME\" TEXT ," + // 2: name
                "\"REGION_ID\" INTEGER ," + // 3: region_id
                "\"SEO_NAME\" TEXT ," + // 4: seo_name
                "\"STATUS\" TEXT ," + // 5: status
                "\"WINERY_GROUP_ID\" INTEGER);"); // 6: winery_group_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(2, backgroundVideo);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        Long winery_group_id = entity.getWinery_group_id();
        if (winery_group_id != null) {
            stmt.bindLong(7, winery_group_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(2, backgroundVideo);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        Long winery_group_id = entity.getWinery_group_id();
        if (winery_group_id != null) {
            stmt.bindLong(7, winery_group_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        Winery entity = new Winery( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // backgroundVideo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // region_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seo_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // winery_group_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBackgroundVideo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeo_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWinery_group_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Winery entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Winery entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Winery entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
