/*
 * Maps Wine objects to rows of the WINE table and back through the greenDAO AbstractDao contract,
 * keyed by a primitive long id. Writes go through bindValues, which fills 1-based statement
 * parameters in the column order fixed by createTable and Properties. Reads go through readEntity,
 * which takes the same columns from a cursor starting at a base offset. Two columns need
 * conversion: the wine type passes through a converter, and the vintage mask list is stored as
 * JSON text through one shared Gson instance. When the base class attaches a loaded or inserted
 * Wine, attachEntity hands it the session so it can resolve relations.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.VintageTypeConverter;
import app.converters.WineTypeNumberConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE".
 */
public class WineDao extends AbstractDao<Wine, Long> {

    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must equal the cursor index used in
         * readEntity and be one less than the parameter index used in bindValues. Id is the only
         * primary-key property.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Type_id = new Property(3, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Style_id = new Property(4, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Region_id = new Property(6, Long.class, "region_id", false, "REGION_ID");
        public final static Property Winery_id = new Property(7, Long.class, "winery_id", false, "WINERY_ID");
        public final static Property Price_average_id = new Property(8, Long.class, "price_average_id", false, "PRICE_AVERAGE_ID");
        public final static Property Non_vintage = new Property(9, Boolean.class, "non_vintage", false, "NON_VINTAGE");
        public final static Property Vintage_mask = new Property(10, String.class, "vintage_mask", false, "VINTAGE_MASK");
        public final static Property Vintage_type = new Property(11, Integer.class, "vintage_type", false, "VINTAGE_TYPE");
    }

    /**
     * Turns the WineType on the entity into the integer stored in TYPE_ID when writing, and
     * decodes that integer when reading.
     */
    private final WineTypeNumberConverter type_idConverter = new WineTypeNumberConverter();
    /**
     * Used only when reading VINTAGE_TYPE; writing takes the integer from VintageType.number()
     * directly, so a value survives a round trip only if decode maps that integer back to the same
     * constant.
     */
    private final VintageTypeConverter vintage_typeConverter = new VintageTypeConverter();
    /** Columns of other types are stored as JSON text. */
    private static final Gson GSON = new Gson();
    /**
     * The type token lets Gson rebuild an ArrayList<String> from the VINTAGE_MASK text with its
     * element type known, rather than from a raw ArrayList.class.
     */
    private static final Type vintage_maskType = new TypeToken<ArrayList<String>>() {}.getType();

    /**
     * Kept only to pass to each attached Wine; it stays null when the one-argument constructor is
     * used, so entities attached through such a DAO get a null session.
     */
    private DaoSession daoSession;

    public WineDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session saved here is the one attachEntity later gives to every Wine this DAO loads or
     * inserts.
     */
    public WineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WINE" (...), so
        // running it against an existing database does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"TYPE_ID\" INTEGER ," + // 3: type_id
                "\"STYLE_ID\" INTEGER ," + // 4: style_id
                "\"IMAGE_ID\" TEXT ," + // 5: image_id
                "\"REGION_ID\" INTEGER ," + // 6: region_id
                "\"WINERY_ID\" INTEGER ," + // 7: winery_id
                "\"PRICE_AVERAGE_ID\" INTEGER ," + // 8: price_average_id
                "\"NON_VINTAGE\" INTEGER ," + // 9: non_vintage
                "\"VINTAGE_MASK\" TEXT ," + // 10: vintage_mask
                "\"VINTAGE_TYPE\" INTEGER);"); // 11: vintage_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wine entity) {
        // Statements are reused across rows, and clearing resets every parameter to NULL, so a
        // field skipped below because it is null is written as NULL rather than as the previous
        // row's value.
        stmt.clearBindings();
        // The id is a primitive long and is always bound, matching the NOT NULL key column, so
        // SQLite never picks the key for a Wine.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        com.soltator.databasemanager.othermodels.WineType type_id = entity.getType_id();
        if (type_id != null) {
            // The converter's integer result is what lands in TYPE_ID; readEntity runs the same
            // converter's decode on it.
            stmt.bindLong(4, type_idConverter.encode(type_id));
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(7, region_id);
        }
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(8, winery_id);
        }
        Long price_average_id = entity.getPrice_average_id();
        if (price_average_id != null) {
            stmt.bindLong(9, price_average_id);
        }
        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            // Booleans are stored as 1 or 0, and a null Boolean leaves the column NULL, so true,
            // false and unknown stay distinct.
            stmt.bindLong(10, non_vintage ? 1L : 0L);
        }
        ArrayList<String> vintage_mask = entity.getVintage_mask();
        if (vintage_mask != null) {
            // The list is stored as JSON text: a list holding "a" and "b" becomes ["a","b"], and
            // an empty list becomes [], which stays distinct from NULL.
            stmt.bindString(11, GSON.toJson(vintage_mask));
        }
        VintageType vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(12, vintage_type.number());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wine entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        com.soltator.databasemanager.othermodels.WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(4, type_idConverter.encode(type_id));
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(7, region_id);
        }
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(8, winery_id);
        }
        Long price_average_id = entity.getPrice_average_id();
        if (price_average_id != null) {
            stmt.bindLong(9, price_average_id);
        }
        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            stmt.bindLong(10, non_vintage ? 1L : 0L);
        }
        ArrayList<String> vintage_mask = entity.getVintage_mask();
        if (vintage_mask != null) {
            stmt.bindString(11, GSON.toJson(vintage_mask));
        }
        VintageType vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(12, vintage_type.number());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only when the ID column at this position is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, so a row whose Wine columns start at
        // cursor column 5 reads NAME from column 6. Only id is read without a null check, matching
        // its NOT NULL column.
        Wine entity = new Wine( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : type_idConverter.decode(cursor.getInt(offset + 3)), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // style_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // region_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // winery_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // price_average_id
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // non_vintage
            cursor.isNull(offset + 10) ? null : GSON.<ArrayList<String>>fromJson(cursor.getString(offset + 10), vintage_maskType), // vintage_mask
            cursor.isNull(offset + 11) ? null : vintage_typeConverter.decode(cursor.getInt(offset + 11)) // vintage_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        // Overwrites every field of an existing Wine in place, using the same column mapping and
        // null handling as the constructing readEntity, so the two must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType_id(cursor.isNull(offset + 3) ? null : type_idConverter.decode(cursor.getInt(offset + 3)));
        entity.setStyle_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegion_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setWinery_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPrice_average_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // getShort(...) != 0 treats any nonzero stored value as true, so a stored 2 also reads
        // back as true.
        entity.setNon_vintage(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        // A NULL column gives a null list; otherwise Gson parses the stored JSON text into a new
        // ArrayList<String>.
        entity.setVintage_mask(cursor.isNull(offset + 10) ? null : GSON.<ArrayList<String>>fromJson(cursor.getString(offset + 10), vintage_maskType));
        entity.setVintage_type(cursor.isNull(offset + 11) ? null : vintage_typeConverter.decode(cursor.getInt(offset + 11)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // Writes the SQLite row id back into the entity, so after an insert the Wine's id equals
        // the row id of its new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wine entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Wine entity) {
        // Always throws. With a primitive id every Wine carries a key, so this question is never
        // answered for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Wine entity) {
        super.attachEntity(entity);
        // Runs after the base class has tracked the entity, then gives the Wine the session saved
        // by the two-argument constructor.
        entity.__setDaoSession(daoSession);
    }

}
