/*
 * Maps Region objects to the REGION table through greenDAO's AbstractDao, keyed by the Long in
 * column ID. createTable and dropTable issue the DDL. bindValues copies entity fields into an
 * insert or update statement by 1-based parameter index, and the readEntity overloads copy a
 * cursor row back into a new or an existing Region. After an insert, updateKeyAfterInsert writes
 * the new row id into the entity, and attachEntity hands the session to the entity so it can
 * resolve its WineImage and call delete, update and refresh on itself. Column order must stay
 * identical in Properties, the DDL, bindValues and readEntity.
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
 * DAO for table "REGION".
 */
public class RegionDao extends AbstractDao<Region, Long> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position; the cursor reads it at offset plus
         * this value, and bindValues binds it at this value plus one. Only Id is flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Parent_id = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Seo_name = new Property(4, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Sub_regions_count = new Property(5, Integer.class, "sub_regions_count", false, "SUB_REGIONS_COUNT");
        public final static Property Image_id = new Property(6, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Kept only to hand to entities in attachEntity. The single-argument constructor leaves it
     * null, so entities attached through such a DAO stay detached.
     */
    private DaoSession daoSession;

    public RegionDao(DaoConfig config) {
        super(config);
    }

    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY\" TEXT ," + // 1: country
                "\"NAME\" TEXT ," + // 2: name
                "\"PARENT_ID\" INTEGER ," + // 3: parent_id
                "\"SEO_NAME\" TEXT ," + // 4: seo_name
                "\"SUB_REGIONS_COUNT\" INTEGER ," + // 5: sub_regions_count
                "\"IMAGE_ID\" TEXT);"); // 6: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // Clearing first matters because a null field is simply not bound. Without the clear, a
        // reused statement would carry the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
        Integer sub_regions_count = entity.getSub_regions_count();
        // The Integer is widened to long for binding; readEntity narrows it back with getInt.
        if (sub_regions_count != null) {
            stmt.bindLong(6, sub_regions_count);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
        Integer sub_regions_count = entity.getSub_regions_count();
        if (sub_regions_count != null) {
            stmt.bindLong(6, sub_regions_count);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the cursor. For example,
        // offset 3 reads ID from column 3 and IMAGE_ID from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes a null field instead
        // of depending on what getLong or getInt return for NULL.
        Region entity = new Region( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seo_name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sub_regions_count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Overwrites every field of an existing instance in place, id included, and leaves its
        // session and cached image untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeo_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSub_regions_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImage_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Region entity, long rowId) {
        // rowId is the value SQLite assigned to ID, so an entity inserted with a null id receives
        // its key here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Region entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Region entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Region entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity and gives it the session it needs for
        // lazy WineImage loading and for its own delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

}
