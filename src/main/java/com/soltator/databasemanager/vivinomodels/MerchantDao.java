/*
 * Maps Merchant objects to and from the MERCHANT table for greenDAO's AbstractDao. bindValues
 * writes an entity's nine fields into insert and update statements. readEntity rebuilds or refills
 * an entity from a cursor row, and readKey reads just the id. After an insert,
 * updateKeyAfterInsert stores the new row id, and attachEntity gives the entity the session it
 * needs for its own delete, update, refresh and lazy WineImage loading. All methods depend on one
 * column order: CREATE TABLE position n equals Property ordinal n, bind index n + 1 and cursor
 * index offset + n.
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
 * DAO for table "MERCHANT".
 */
public class MerchantDao extends AbstractDao<Merchant, Long> {

    public static final String TABLENAME = "MERCHANT";

    /**
     * Properties of entity Merchant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal must match the column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        /**
         * Created is a Date in Java but an INTEGER column. bindValues stores its getTime
         * milliseconds, and readEntity rebuilds the Date from them.
         */
        public final static Property Created = new Property(2, java.util.Date.class, "created", false, "CREATED");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property Shipping_estimate = new Property(7, String.class, "shipping_estimate", false, "SHIPPING_ESTIMATE");
        public final static Property Image_id = new Property(8, String.class, "image_id", false, "IMAGE_ID");
    }

    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attached Merchants can neither run their active operations nor
     * resolve getWineImage.
     */
    public MerchantDao(DaoConfig config) {
        super(config);
    }

    public MerchantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so repeating it on an existing
        // table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order is the contract for the whole class. Image_id is position 8, bind
        // index 9 and cursor index offset + 8.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY\" TEXT ," + // 1: country
                "\"CREATED\" INTEGER ," + // 2: created
                "\"NAME\" TEXT ," + // 3: name
                "\"STATUS\" INTEGER ," + // 4: status
                "\"DESCRIPTION\" TEXT ," + // 5: description
                "\"STATE\" TEXT ," + // 6: state
                "\"SHIPPING_ESTIMATE\" TEXT ," + // 7: shipping_estimate
                "\"IMAGE_ID\" TEXT);"); // 8: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Merchant entity) {
        // Statements are reused, so clearing first makes each null field bind as SQL NULL rather
        // than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            // A Date made with new Date(1500) is bound as 1500 and read back as an equal Date.
            // Only the millisecond count is stored, so no time zone is involved.
            stmt.bindLong(3, created.getTime());
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding and read back with getInt.
            stmt.bindLong(5, status);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
        String shipping_estimate = entity.getShipping_estimate();
        if (shipping_estimate != null) {
            stmt.bindString(8, shipping_estimate);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            // Ordinal 8 binds at index 9. A new column must be added to both bindValues overloads,
            // both readEntity forms and createTable, using the next ordinal.
            stmt.bindString(9, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Merchant entity) {
        // Must bind exactly as the DatabaseStatement overload above does, because the base DAO may
        // use either statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(3, created.getTime());
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
        String shipping_estimate = entity.getShipping_estimate();
        if (shipping_estimate != null) {
            stmt.bindString(8, shipping_estimate);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets the same code
        // read a row whose first columns belong to something else.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Merchant readEntity(Cursor cursor, int offset) {
        // Values are passed in the constructor's parameter order, which matches ordinals 0 to 8. A
        // NULL column gives a null field, not 0 or an empty string.
        Merchant entity = new Merchant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // created
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shipping_estimate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Merchant entity, int offset) {
        // Refills the given instance and keeps its identity. A cached wineImage survives until
        // getWineImage sees that image_id now differs from the resolved key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShipping_estimate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Merchant entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, the SQLite rowid, so a Merchant inserted with a null id
        // receives the generated row id here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Merchant entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Merchant entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Merchant entity) {
        super.attachEntity(entity);
        // Must follow super.attachEntity. Without the session, the entity's getWineImage returns
        // only what was set by hand.
        entity.__setDaoSession(daoSession);
    }

}
