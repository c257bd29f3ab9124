/*
 * Maps WineImage objects to and from the WINE_IMAGE SQLite table for greenDAO's AbstractDao, which
 * calls these overrides when inserting, updating, loading and deleting. On the write path, each
 * value goes from an entity getter through that column's UriConverter.encode to a statement
 * parameter. On the read path, each value goes from a cursor column through UriConverter.decode
 * into the entity constructor or a setter. Three index schemes must stay aligned: Property
 * ordinals and cursor offsets count from 0, SQL bind positions count from 1, and createTable
 * declares the columns in that same order. The LOCATION text column is the primary key, so keys
 * come from the entity rather than from SQLite row ids.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import app.converters.UriConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_IMAGE".
 */
public class WineImageDao extends AbstractDao<WineImage, String> {

    /**
     * createTable and dropTable spell the table name out literally instead of reading this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "WINE_IMAGE";

    /**
     * Properties of entity WineImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset used by readKey and readEntity and is one
         * less than the bind index; for example, Location is ordinal 0, cursor offset+0 and bind
         * index 1. Only Location is flagged as the primary key. All types are String.class,
         * matching the TEXT columns and the entity's stored String fields.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        public final static Property Bottle_large = new Property(1, String.class, "bottle_large", false, "BOTTLE_LARGE");
        public final static Property Bottle_medium = new Property(2, String.class, "bottle_medium", false, "BOTTLE_MEDIUM");
        public final static Property Bottle_medium_square = new Property(3, String.class, "bottle_medium_square", false, "BOTTLE_MEDIUM_SQUARE");
        public final static Property Bottle_small = new Property(4, String.class, "bottle_small", false, "BOTTLE_SMALL");
        public final static Property Bottle_small_square = new Property(5, String.class, "bottle_small_square", false, "BOTTLE_SMALL_SQUARE");
        public final static Property Label_large = new Property(6, String.class, "label_large", false, "LABEL_LARGE");
        public final static Property Label_medium = new Property(7, String.class, "label_medium", false, "LABEL_MEDIUM");
        public final static Property Label_medium_square = new Property(8, String.class, "label_medium_square", false, "LABEL_MEDIUM_SQUARE");
        public final static Property Label_small_square = new Property(9, String.class, "label_small_square", false, "LABEL_SMALL_SQUARE");
        public final static Property Variation_large = new Property(10, String.class, "variation_large", false, "VARIATION_LARGE");
        public final static Property Variation_medium = new Property(11, String.class, "variation_medium", false, "VARIATION_MEDIUM");
        public final static Property Variation_medium_square = new Property(12, String.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Variation_small = new Property(13, String.class, "variation_small", false, "VARIATION_SMALL");
        public final static Property Variation_small_square = new Property(14, String.class, "variation_small_square", false, "VARIATION_SMALL_SQUARE");
        /**
         * Placeholder is the last column: ordinal 15, cursor offset+15, bind index 16. A new
         * column has to follow it consistently in Properties, createTable, both bindValues
         * overloads and both readEntity overloads.
         */
        public final static Property Placeholder = new Property(15, String.class, "placeholder", false, "PLACEHOLDER");
    }

    /**
     * There is one UriConverter per Uri column, created with the DAO. Every encode and decode for
     * a given column goes through that column's own instance.
     */
    private final UriConverter bottle_largeConverter = new UriConverter();
    private final UriConverter bottle_mediumConverter = new UriConverter();
    private final UriConverter bottle_medium_squareConverter = new UriConverter();
    private final UriConverter bottle_smallConverter = new UriConverter();
    private final UriConverter bottle_small_squareConverter = new UriConverter();
    private final UriConverter label_largeConverter = new UriConverter();
    private final UriConverter label_mediumConverter = new UriConverter();
    private final UriConverter label_medium_squareConverter = new UriConverter();
    private final UriConverter label_small_squareConverter = new UriConverter();
    private final UriConverter variation_largeConverter = new UriConverter();
    private final UriConverter variation_mediumConverter = new UriConverter();
    private final UriConverter variation_medium_squareConverter = new UriConverter();
    private final UriConverter variation_smallConverter = new UriConverter();
    private final UriConverter variation_small_squareConverter = new UriConverter();
    private final UriConverter placeholderConverter = new UriConverter();
    /**
     * Stays null when the one-argument constructor is used. attachEntity passes it on unchanged,
     * so entities attached by such a DAO remain detached.
     */
    private DaoSession daoSession;

    public WineImageDao(DaoConfig config) {
        super(config);
    }

    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in this subclass field, as well as being passed to super, so attachEntity can hand
        // it to each entity it attaches.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "WINE_IMAGE" (...),
        // so running it against an existing table does nothing. With false, a second run fails
        // with an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All sixteen columns are TEXT, and only LOCATION carries PRIMARY KEY. The fifteen image
        // columns have no NOT NULL constraint, so a parameter the bind methods skip is stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_IMAGE\" (" + //
                "\"LOCATION\" TEXT PRIMARY KEY ," + // 0: location
                "\"BOTTLE_LARGE\" TEXT ," + // 1: bottle_large
                "\"BOTTLE_MEDIUM\" TEXT ," + // 2: bottle_medium
                "\"BOTTLE_MEDIUM_SQUARE\" TEXT ," + // 3: bottle_medium_square
                "\"BOTTLE_SMALL\" TEXT ," + // 4: bottle_small
                "\"BOTTLE_SMALL_SQUARE\" TEXT ," + // 5: bottle_small_square
                "\"LABEL_LARGE\" TEXT ," + // 6: label_large
                "\"LABEL_MEDIUM\" TEXT ," + // 7: label_medium
                "\"LABEL_MEDIUM_SQUARE\" TEXT ," + // 8: label_medium_square
                "\"LABEL_SMALL_SQUARE\" TEXT ," + // 9: label_small_square
                "\"VARIATION_LARGE\" TEXT ," + // 10: variation_large
                "\"VARIATION_MEDIUM\" TEXT ," + // 11: variation_medium
                "\"VARIATION_MEDIUM_SQUARE\" TEXT ," + // 12: variation_medium_square
                "\"VARIATION_SMALL\" TEXT ," + // 13: variation_small
                "\"VARIATION_SMALL_SQUARE\" TEXT ," + // 14: variation_small_square
                "\"PLACEHOLDER\" TEXT);"); // 15: placeholder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the call fails when the table is missing; only WINE_IMAGE is
        // dropped.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_IMAGE\"");
    }

    /**
     * Fills parameters 1 to 16 in column order for the base DAO's write statements. Each Uri is
     * obtained through the entity getter, which parses the stored string, and is then passed to
     * that column's converter encode before binding.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // Null values below are skipped rather than bound as NULL. Clearing first is therefore
        // what leaves those parameters NULL, so a reused statement does not carry over the
        // previous entity's value.
        stmt.clearBindings();
        String location = entity.getLocation();
        // A null location leaves parameter 1 unbound, so the key column receives NULL.
        if (location != null) {
            stmt.bindString(1, location);
        }
        // Example: for an entity whose only image is bottle_large, this binds parameter 2 to the
        // encoded string, and parameters 3 to 16 stay NULL after the clear above.
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            stmt.bindString(2, bottle_largeConverter.encode(bottle_large));
        }
        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            stmt.bindString(3, bottle_mediumConverter.encode(bottle_medium));
        }
        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            stmt.bindString(4, bottle_medium_squareConverter.encode(bottle_medium_square));
        }
        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            stmt.bindString(5, bottle_smallConverter.encode(bottle_small));
        }
        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            stmt.bindString(6, bottle_small_squareConverter.encode(bottle_small_square));
        }
        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            stmt.bindString(7, label_largeConverter.encode(label_large));
        }
        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            stmt.bindString(8, label_mediumConverter.encode(label_medium));
        }
        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            stmt.bindString(9, label_medium_squareConverter.encode(label_medium_square));
        }
        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            stmt.bindString(10, label_small_squareConverter.encode(label_small_square));
        }
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(11, variation_largeConverter.encode(variation_large));
        }
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(12, variation_mediumConverter.encode(variation_medium));
        }
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(13, variation_medium_squareConverter.encode(variation_medium_square));
        }
        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            stmt.bindString(14, variation_smallConverter.encode(variation_small));
        }
        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(15, variation_small_squareConverter.encode(variation_small_square));
        }
        // The placeholder Property has ordinal 15, so it binds at index 16, the last parameter.
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(16, placeholderConverter.encode(placeholder));
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against the platform
     * SQLiteStatement. The two must be changed together, or rows written through one path will
     * differ from those written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineImage entity) {
        // Cleared for the same reason as in the other overload: skipped null values must end up
        // NULL.
        stmt.clearBindings();
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            stmt.bindString(2, bottle_largeConverter.encode(bottle_large));
        }
        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            stmt.bindString(3, bottle_mediumConverter.encode(bottle_medium));
        }
        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            stmt.bindString(4, bottle_medium_squareConverter.encode(bottle_medium_square));
        }
        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            stmt.bindString(5, bottle_smallConverter.encode(bottle_small));
        }
        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            stmt.bindString(6, bottle_small_squareConverter.encode(bottle_small_square));
        }
        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            stmt.bindString(7, label_largeConverter.encode(label_large));
        }
        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            stmt.bindString(8, label_mediumConverter.encode(label_medium));
        }
        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            stmt.bindString(9, label_medium_squareConverter.encode(label_medium_square));
        }
        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            stmt.bindString(10, label_small_squareConverter.encode(label_small_square));
        }
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(11, variation_largeConverter.encode(variation_large));
        }
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(12, variation_mediumConverter.encode(variation_medium));
        }
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(13, variation_medium_squareConverter.encode(variation_medium_square));
        }
        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            stmt.bindString(14, variation_smallConverter.encode(variation_small));
        }
        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(15, variation_small_squareConverter.encode(variation_small_square));
        }
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(16, placeholderConverter.encode(placeholder));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the LOCATION column and returns null for a NULL cell. The offset lets the
        // base DAO read an entity whose columns start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // Reads sixteen consecutive cursor columns starting at offset, in the constructor's
        // parameter order. Each NULL cell becomes a null argument, and each non-null image cell is
        // decoded by its column's converter before the constructor stores it back as a string.
        // With offset 0, cursor column 15 becomes placeholder.
        WineImage entity = new WineImage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // location
            cursor.isNull(offset + 1) ? null : bottle_largeConverter.decode(cursor.getString(offset + 1)), // bottle_large
            cursor.isNull(offset + 2) ? null : bottle_mediumConverter.decode(cursor.getString(offset + 2)), // bottle_medium
            cursor.isNull(offset + 3) ? null : bottle_medium_squareConverter.decode(cursor.getString(offset + 3)), // bottle_medium_square
            cursor.isNull(offset + 4) ? null : bottle_smallConverter.decode(cursor.getString(offset + 4)), // bottle_small
            cursor.isNull(offset + 5) ? null : bottle_small_squareConverter.decode(cursor.getString(offset + 5)), // bottle_small_square
            cursor.isNull(offset + 6) ? null : label_largeConverter.decode(cursor.getString(offset + 6)), // label_large
            cursor.isNull(offset + 7) ? null : label_mediumConverter.decode(cursor.getString(offset + 7)), // label_medium
            cursor.isNull(offset + 8) ? null : label_medium_squareConverter.decode(cursor.getString(offset + 8)), // label_medium_square
            cursor.isNull(offset + 9) ? null : label_small_squareConverter.decode(cursor.getString(offset + 9)), // label_small_square
            cursor.isNull(offset + 10) ? null : variation_largeConverter.decode(cursor.getString(offset + 10)), // variation_large
            cursor.isNull(offset + 11) ? null : variation_mediumConverter.decode(cursor.getString(offset + 11)), // variation_medium
            cursor.isNull(offset + 12) ? null : variation_medium_squareConverter.decode(cursor.getString(offset + 12)), // variation_medium_square
            cursor.isNull(offset + 13) ? null : variation_smallConverter.decode(cursor.getString(offset + 13)), // variation_small
            cursor.isNull(offset + 14) ? null : variation_small_squareConverter.decode(cursor.getString(offset + 14)), // variation_small_square
            cursor.isNull(offset + 15) ? null : placeholderConverter.decode(cursor.getString(offset + 15)) // placeholder
        );
        // Returns a fresh instance that has no DaoSession yet; attaching it is left to the base
        // DAO through attachEntity.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Refills an existing instance field by field through the setters instead of constructing
        // a new one, reading the same offsets as the other overload, so the two must stay in step.
        // Every field is written, so a NULL cell clears any value the instance already held.
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBottle_large(cursor.isNull(offset + 1) ? null : bottle_largeConverter.decode(cursor.getString(offset + 1)));
        entity.setBottle_medium(cursor.isNull(offset + 2) ? null : bottle_mediumConverter.decode(cursor.getString(offset + 2)));
        entity.setBottle_medium_square(cursor.isNull(offset + 3) ? null : bottle_medium_squareConverter.decode(cursor.getString(offset + 3)));
        entity.setBottle_small(cursor.isNull(offset + 4) ? null : bottle_smallConverter.decode(cursor.getString(offset + 4)));
        entity.setBottle_small_square(cursor.isNull(offset + 5) ? null : bottle_small_squareConverter.decode(cursor.getString(offset + 5)));
        entity.setLabel_large(cursor.isNull(offset + 6) ? null : label_largeConverter.decode(cursor.getString(offset + 6)));
        entity.setLabel_medium(cursor.isNull(offset + 7) ? null : label_mediumConverter.decode(cursor.getString(offset + 7)));
        entity.setLabel_medium_square(cursor.isNull(offset + 8) ? null : label_medium_squareConverter.decode(cursor.getString(offset + 8)));
        entity.setLabel_small_square(cursor.isNull(offset + 9) ? null : label_small_squareConverter.decode(cursor.getString(offset + 9)));
        entity.setVariation_large(cursor.isNull(offset + 10) ? null : variation_largeConverter.decode(cursor.getString(offset + 10)));
        entity.setVariation_medium(cursor.isNull(offset + 11) ? null : variation_mediumConverter.decode(cursor.getString(offset + 11)));
        entity.setVariation_medium_square(cursor.isNull(offset + 12) ? null : variation_medium_squareConverter.decode(cursor.getString(offset + 12)));
        entity.setVariation_small(cursor.isNull(offset + 13) ? null : variation_smallConverter.decode(cursor.getString(offset + 13)));
        entity.setVariation_small_square(cursor.isNull(offset + 14) ? null : variation_small_squareConverter.decode(cursor.getString(offset + 14)));
        entity.setPlaceholder(cursor.isNull(offset + 15) ? null : placeholderConverter.decode(cursor.getString(offset + 15)));
     }

    @Override
    protected final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // The primary key is the LOCATION text, not SQLite's row id, so rowId is ignored and the
        // key already set on the entity is returned. An entity inserted with a null location
        // therefore reports a null key.
        return entity.getLocation();
    }

    @Override
    public String getKey(WineImage entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getLocation() : null;
    }

    @Override
    public boolean hasKey(WineImage entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. A null location counts as having no key.
        return entity.getLocation() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineImage entity) {
        // super runs first so the base class's attach handling happens before the entity receives
        // its session.
        super.attachEntity(entity);
        // Gives the entity the myDao that its delete, update and refresh require. If this DAO was
        // built without a session, the entity stays detached.
        entity.__setDaoSession(daoSession);
    }

}
