/*
 * Maps WineStyle objects to the fourteen-column WINE_STYLE table for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields as statement
 * parameters 1 to 14 in column order, turning the WineType enum into an integer on the way.
 * readKey and readEntity rebuild an entity from a cursor row at a given column offset, decoding
 * the integer back. Related images, regions and lists are neither read nor written here; the
 * entity loads them later through the session attachEntity gives it, and after an insert the row
 * id becomes its key.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.WineTypeNumberConverter;
import com.soltator.databasemanager.othermodels.WineType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_STYLE".
 */
public class WineStyleDao extends AbstractDao<WineStyle, Long> {

    public static final String TABLENAME = "WINE_STYLE";

    /**
     * Properties of entity WineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(3, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Varietal_name = new Property(4, String.class, "varietal_name", false, "VARIETAL_NAME");
        /**
         * Typed as Integer because the property describes the stored, converted value, not the
         * WineType the entity holds.
         */
        public final static Property Wine_type_id = new Property(5, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
        public final static Property Regional_name = new Property(6, String.class, "regional_name", false, "REGIONAL_NAME");
        public final static Property Blurb = new Property(7, String.class, "blurb", false, "BLURB");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Acidity = new Property(9, Integer.class, "acidity", false, "ACIDITY");
        public final static Property Body = new Property(10, Integer.class, "body", false, "BODY");
        public final static Property Body_description = new Property(11, String.class, "body_description", false, "BODY_DESCRIPTION");
        public final static Property Background_image_id = new Property(12, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        /**
         * Region_id and Background_image_id are the keys WineStyle uses to load its Region and
         * WineImage.
         */
        public final static Property Region_id = new Property(13, Long.class, "region_id", false, "REGION_ID");
    }

    /**
     * One converter serves every bind and read, so encode and decode must be inverses, or a
     * WineType would change on a save and reload.
     */
    private final WineTypeNumberConverter wine_type_idConverter = new WineTypeNumberConverter();
    private DaoSession daoSession;

    /**
     * When built without a session, attachEntity passes null, and attached entities can neither
     * load relations nor save themselves.
     */
    public WineStyleDao(DaoConfig config) {
        super(config);
    }

    public WineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is kept so that attachEntity can hand it to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The statement below constrains only the key; BACKGROUND_IMAGE_ID and REGION_ID are plain
        // columns with no foreign key, so they can hold keys of rows that do not exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the Property ordinals, the bind indexes (ordinal plus one) and
        // the cursor offsets below, so adding a column means changing all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY\" TEXT ," + // 1: country
                "\"NAME\" TEXT ," + // 2: name
                "\"SEO_NAME\" TEXT ," + // 3: seo_name
                "\"VARIETAL_NAME\" TEXT ," + // 4: varietal_name
                "\"WINE_TYPE_ID\" INTEGER ," + // 5: wine_type_id
                "\"REGIONAL_NAME\" TEXT ," + // 6: regional_name
                "\"BLURB\" TEXT ," + // 7: blurb
                "\"DESCRIPTION\" TEXT ," + // 8: description
                "\"ACIDITY\" INTEGER ," + // 9: acidity
                "\"BODY\" INTEGER ," + // 10: body
                "\"BODY_DESCRIPTION\" TEXT ," + // 11: body_description
                "\"BACKGROUND_IMAGE_ID\" TEXT ," + // 12: background_image_id
                "\"REGION_ID\" INTEGER);"); // 13: region_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyle entity) {
        // Clearing stops a reused statement from keeping the previous entity's values in
        // parameters this entity leaves null.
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
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }
        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(5, varietal_name);
        }
        com.soltator.databasemanager.othermodels.WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // The enum goes in as the converter's integer; a null WineType is left unbound and
            // stored as NULL.
            stmt.bindLong(6, wine_type_idConverter.encode(wine_type_id));
        }
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(7, regional_name);
        }
        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(8, blurb);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            // acidity and body are Integer values widened to long for binding and read back with
            // getInt.
            stmt.bindLong(10, acidity);
        }
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(11, body);
        }
        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(12, body_description);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            // Parameter 13 is column 12 plus one, the string key of the background image.
            stmt.bindString(13, background_image_id);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            // The last parameter, 14, holds region_id; the Region object itself is not stored
            // here.
            stmt.bindLong(14, region_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyle entity) {
        // Must bind the same parameters in the same order as the DatabaseStatement overload above.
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
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }
        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(5, varietal_name);
        }
        com.soltator.databasemanager.othermodels.WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(6, wine_type_idConverter.encode(wine_type_id));
        }
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(7, regional_name);
        }
        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(8, blurb);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(10, acidity);
        }
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(11, body);
        }
        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(12, body_description);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(13, background_image_id);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(14, region_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is the cursor's first column; a larger offset reads this table's
        // columns out of a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyle readEntity(Cursor cursor, int offset) {
        // Only the fourteen stored columns are read; relation caches stay empty until the entity's
        // getters load them.
        WineStyle entity = new WineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seo_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // varietal_name
            cursor.isNull(offset + 5) ? null : wine_type_idConverter.decode(cursor.getInt(offset + 5)), // wine_type_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // regional_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // blurb
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // acidity
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // body
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // body_description
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // background_image_id
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // region_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyle entity, int offset) {
        // Overwrites every scalar field of an existing entity, so a changed image or region key
        // makes the next to-one get reload, while cached to-many lists are left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeo_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVarietal_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWine_type_id(cursor.isNull(offset + 5) ? null : wine_type_idConverter.decode(cursor.getInt(offset + 5)));
        entity.setRegional_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBlurb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAcidity(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBody(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBody_description(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackground_image_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegion_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyle entity, long rowId) {
        // The insert's row id becomes the entity's key and the value returned to the caller.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyle entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineStyle entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineStyle entity) {
        super.attachEntity(entity);
        // Attaching gives the entity the session it needs for relation loading and for delete,
        // update and refresh.
        entity.__setDaoSession(daoSession);
    }

}
