/*
 * Maps WineFacts objects to rows of WINE_FACTS and back, keyed by a nullable VINTAGE_ID.
 * bindValues writes each non-null field into 1-based statement parameters, turning Booleans into 1
 * or 0 and widening Floats to doubles. readEntity reads the same columns from a cursor starting at
 * a base offset and turns NULL columns back into null fields. The key column accepts NULL, so an
 * insert without a vintage_id lets SQLite choose the key, and updateKeyAfterInsert copies it back
 * into the entity. attachEntity then gives each entity the session, so its own delete, update and
 * refresh calls work.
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
 * DAO for table "WINE_FACTS".
 */
public class WineFactsDao extends AbstractDao<WineFacts, Long> {

    public static final String TABLENAME = "WINE_FACTS";

    /**
     * Properties of entity WineFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 18 in the same order as the createTable columns and the cursor
         * indices in readEntity; plus one, they give the parameter indices in bindValues.
         * Vintage_id is the only primary-key property.
         */
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Alcohol = new Property(1, Float.class, "alcohol", false, "ALCOHOL");
        public final static Property Non_alcoholic = new Property(2, Boolean.class, "non_alcoholic", false, "NON_ALCOHOLIC");
        public final static Property Certified_biodynamic = new Property(3, Boolean.class, "certified_biodynamic", false, "CERTIFIED_BIODYNAMIC");
        public final static Property Certified_organic = new Property(4, Boolean.class, "certified_organic", false, "CERTIFIED_ORGANIC");
        public final static Property Vegan_friendly = new Property(5, Boolean.class, "vegan_friendly", false, "VEGAN_FRIENDLY");
        public final static Property Kosher = new Property(6, Boolean.class, "kosher", false, "KOSHER");
        public final static Property Mevushal = new Property(7, Boolean.class, "mevushal", false, "MEVUSHAL");
        public final static Property Contains_milk_allergens = new Property(8, Boolean.class, "contains_milk_allergens", false, "CONTAINS_MILK_ALLERGENS");
        public final static Property Contains_egg_allergens = new Property(9, Boolean.class, "contains_egg_allergens", false, "CONTAINS_EGG_ALLERGENS");
        public final static Property Contains_added_sulfites = new Property(10, Boolean.class, "contains_added_sulfites", false, "CONTAINS_ADDED_SULFITES");
        public final static Property Production_size_bottles = new Property(11, Integer.class, "production_size_bottles", false, "PRODUCTION_SIZE_BOTTLES");
        public final static Property Closure = new Property(12, String.class, "closure", false, "CLOSURE");
        public final static Property Oak_aged = new Property(13, Integer.class, "oak_aged", false, "OAK_AGED");
        public final static Property Sweetness = new Property(14, String.class, "sweetness", false, "SWEETNESS");
        public final static Property Residual_sugar_grams_per_liter = new Property(15, Float.class, "residual_sugar_grams_per_liter", false, "RESIDUAL_SUGAR_GRAMS_PER_LITER");
        public final static Property Ph = new Property(16, Float.class, "ph", false, "PH");
        public final static Property Acidity_grams_per_liter = new Property(17, Float.class, "acidity_grams_per_liter", false, "ACIDITY_GRAMS_PER_LITER");
        public final static Property Ean = new Property(18, String.class, "ean", false, "EAN");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes whatever is held
     * here to each WineFacts.
     */
    private DaoSession daoSession;

    public WineFactsDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session saved here is the one attachEntity later gives to every loaded or inserted
     * WineFacts, through __setDaoSession.
     */
    public WineFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This is an empty string when ifNotExists is false, so a second create call on the same
        // database then fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VINTAGE_ID is INTEGER PRIMARY KEY without NOT NULL, so SQLite treats it as the row id
        // and fills in a new value when NULL is inserted. Float facts use REAL, Booleans use
        // INTEGER holding 0 or 1, and labels use TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_FACTS\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintage_id
                "\"ALCOHOL\" REAL ," + // 1: alcohol
                "\"NON_ALCOHOLIC\" INTEGER ," + // 2: non_alcoholic
                "\"CERTIFIED_BIODYNAMIC\" INTEGER ," + // 3: certified_biodynamic
                "\"CERTIFIED_ORGANIC\" INTEGER ," + // 4: certified_organic
                "\"VEGAN_FRIENDLY\" INTEGER ," + // 5: vegan_friendly
                "\"KOSHER\" INTEGER ," + // 6: kosher
                "\"MEVUSHAL\" INTEGER ," + // 7: mevushal
                "\"CONTAINS_MILK_ALLERGENS\" INTEGER ," + // 8: contains_milk_allergens
                "\"CONTAINS_EGG_ALLERGENS\" INTEGER ," + // 9: contains_egg_allergens
                "\"CONTAINS_ADDED_SULFITES\" INTEGER ," + // 10: contains_added_sulfites
                "\"PRODUCTION_SIZE_BOTTLES\" INTEGER ," + // 11: production_size_bottles
                "\"CLOSURE\" TEXT ," + // 12: closure
                "\"OAK_AGED\" INTEGER ," + // 13: oak_aged
                "\"SWEETNESS\" TEXT ," + // 14: sweetness
                "\"RESIDUAL_SUGAR_GRAMS_PER_LITER\" REAL ," + // 15: residual_sugar_grams_per_liter
                "\"PH\" REAL ," + // 16: ph
                "\"ACIDITY_GRAMS_PER_LITER\" REAL ," + // 17: acidity_grams_per_liter
                "\"EAN\" TEXT);"); // 18: ean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from the
        // database.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_FACTS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineFacts entity) {
        // Clearing resets every parameter to NULL, so fields skipped below as null are written as
        // NULL, and nothing carries over from the last row this statement bound.
        stmt.clearBindings();
        Long vintage_id = entity.getVintage_id();
        // A null key leaves parameter 1 NULL; on insert SQLite then assigns a row id, typically
        // one above the largest existing key, and updateKeyAfterInsert copies it back.
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        Float alcohol = entity.getAlcohol();
        if (alcohol != null) {
            // The float is widened to a double for the REAL column, and readEntity narrows it back
            // with getFloat; float-to-double-to-float is exact, so the value read equals the one
            // stored.
            stmt.bindDouble(2, alcohol);
        }
        Boolean non_alcoholic = entity.getNon_alcoholic();
        if (non_alcoholic != null) {
            // Each Boolean fact becomes 1 or 0, and a null leaves NULL, so true, false and unknown
            // stay distinct for every flag from here through contains_added_sulfites.
            stmt.bindLong(3, non_alcoholic ? 1L : 0L);
        }
        Boolean certified_biodynamic = entity.getCertified_biodynamic();
        if (certified_biodynamic != null) {
            stmt.bindLong(4, certified_biodynamic ? 1L : 0L);
        }
        Boolean certified_organic = entity.getCertified_organic();
        if (certified_organic != null) {
            stmt.bindLong(5, certified_organic ? 1L : 0L);
        }
        Boolean vegan_friendly = entity.getVegan_friendly();
        if (vegan_friendly != null) {
            stmt.bindLong(6, vegan_friendly ? 1L : 0L);
        }
        Boolean kosher = entity.getKosher();
        if (kosher != null) {
            stmt.bindLong(7, kosher ? 1L : 0L);
        }
        Boolean mevushal = entity.getMevushal();
        if (mevushal != null) {
            stmt.bindLong(8, mevushal ? 1L : 0L);
        }
        Boolean contains_milk_allergens = entity.getContains_milk_allergens();
        if (contains_milk_allergens != null) {
            stmt.bindLong(9, contains_milk_allergens ? 1L : 0L);
        }
        Boolean contains_egg_allergens = entity.getContains_egg_allergens();
        if (contains_egg_allergens != null) {
            stmt.bindLong(10, contains_egg_allergens ? 1L : 0L);
        }
        Boolean contains_added_sulfites = entity.getContains_added_sulfites();
        if (contains_added_sulfites != null) {
            stmt.bindLong(11, contains_added_sulfites ? 1L : 0L);
        }
        Integer production_size_bottles = entity.getProduction_size_bottles();
        if (production_size_bottles != null) {
            // The Integer widens to a long for binding; readEntity reads it back with getInt, so
            // values within int range round-trip unchanged.
            stmt.bindLong(12, production_size_bottles);
        }
        String closure = entity.getClosure();
        if (closure != null) {
            stmt.bindString(13, closure);
        }
        Integer oak_aged = entity.getOak_aged();
        if (oak_aged != null) {
            // oak_aged is stored as a plain integer, not as a 0/1 flag, so any int value is kept
            // as it is.
            stmt.bindLong(14, oak_aged);
        }
        String sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(15, sweetness);
        }
        Float residual_sugar_grams_per_liter = entity.getResidual_sugar_grams_per_liter();
        if (residual_sugar_grams_per_liter != null) {
            // Residual sugar, pH and acidity follow the same widening as alcohol: each Float is
            // bound as a double into a REAL column.
            stmt.bindDouble(16, residual_sugar_grams_per_liter);
        }
        Float ph = entity.getPh();
        if (ph != null) {
            stmt.bindDouble(17, ph);
        }
        Float acidity_grams_per_liter = entity.getAcidity_grams_per_liter();
        if (acidity_grams_per_liter != null) {
            stmt.bindDouble(18, acidity_grams_per_liter);
        }
        String ean = entity.getEan();
        if (ean != null) {
            // EAN is bound as a string into a TEXT column, so it is kept as text rather than
            // converted to a number, and leading zeros survive.
            stmt.bindString(19, ean);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineFacts entity) {
        stmt.clearBindings();
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        Float alcohol = entity.getAlcohol();
        if (alcohol != null) {
            stmt.bindDouble(2, alcohol);
        }
        Boolean non_alcoholic = entity.getNon_alcoholic();
        if (non_alcoholic != null) {
            stmt.bindLong(3, non_alcoholic ? 1L : 0L);
        }
        Boolean certified_biodynamic = entity.getCertified_biodynamic();
        if (certified_biodynamic != null) {
            stmt.bindLong(4, certified_biodynamic ? 1L : 0L);
        }
        Boolean certified_organic = entity.getCertified_organic();
        if (certified_organic != null) {
            stmt.bindLong(5, certified_organic ? 1L : 0L);
        }
        Boolean vegan_friendly = entity.getVegan_friendly();
        if (vegan_friendly != null) {
            stmt.bindLong(6, vegan_friendly ? 1L : 0L);
        }
        Boolean kosher = entity.getKosher();
        if (kosher != null) {
            stmt.bindLong(7, kosher ? 1L : 0L);
        }
        Boolean mevushal = entity.getMevushal();
        if (mevushal != null) {
            stmt.bindLong(8, mevushal ? 1L : 0L);
        }
        Boolean contains_milk_allergens = entity.getContains_milk_allergens();
        if (contains_milk_allergens != null) {
            stmt.bindLong(9, contains_milk_allergens ? 1L : 0L);
        }
        Boolean contains_egg_allergens = entity.getContains_egg_allergens();
        if (contains_egg_allergens != null) {
            stmt.bindLong(10, contains_egg_allergens ? 1L : 0L);
        }
        Boolean contains_added_sulfites = entity.getContains_added_sulfites();
        if (contains_added_sulfites != null) {
            stmt.bindLong(11, contains_added_sulfites ? 1L : 0L);
        }
        Integer production_size_bottles = entity.getProduction_size_bottles();
        if (production_size_bottles != null) {
            stmt.bindLong(12, production_size_bottles);
        }
        String closure = entity.getClosure();
        if (closure != null) {
            stmt.bindString(13, closure);
        }
        Integer oak_aged = entity.getOak_aged();
        if (oak_aged != null) {
            stmt.bindLong(14, oak_aged);
        }
        String sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(15, sweetness);
        }
        Float residual_sugar_grams_per_liter = entity.getResidual_sugar_grams_per_liter();
        if (residual_sugar_grams_per_liter != null) {
            stmt.bindDouble(16, residual_sugar_grams_per_liter);
        }
        Float ph = entity.getPh();
        if (ph != null) {
            stmt.bindDouble(17, ph);
        }
        Float acidity_grams_per_liter = entity.getAcidity_grams_per_liter();
        if (acidity_grams_per_liter != null) {
            stmt.bindDouble(18, acidity_grams_per_liter);
        }
        String ean = entity.getEan();
        if (ean != null) {
            stmt.bindString(19, ean);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when VINTAGE_ID at this position is NULL, which the nullable key column
        // allows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineFacts readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its ordinal, so with offset 12 the ALCOHOL value
        // comes from column 13. Every column is null-checked, the key included, because the schema
        // lets any of them be NULL.
        WineFacts entity = new WineFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // alcohol
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // non_alcoholic
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // certified_biodynamic
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // certified_organic
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // vegan_friendly
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // kosher
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // mevushal
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // contains_milk_allergens
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // contains_egg_allergens
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // contains_added_sulfites
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // production_size_bottles
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // closure
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // oak_aged
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sweetness
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // residual_sugar_grams_per_liter
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // ph
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // acidity_grams_per_liter
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // ean
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineFacts entity, int offset) {
        // Refills an existing instance from the row, using the same mapping and null handling as
        // the constructing readEntity; keep the two in step when columns change.
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlcohol(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        // getShort(...) != 0 reads any nonzero value as true, so a stored 1 and a stored 5 both
        // give true; only 0 gives false and NULL gives null.
        entity.setNon_alcoholic(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCertified_biodynamic(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCertified_organic(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setVegan_friendly(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setKosher(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setMevushal(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setContains_milk_allergens(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setContains_egg_allergens(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setContains_added_sulfites(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        // NULL becomes a null Integer rather than 0, keeping an unknown production size distinct
        // from zero bottles.
        entity.setProduction_size_bottles(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setClosure(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOak_aged(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSweetness(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setResidual_sugar_grams_per_liter(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setPh(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setAcidity_grams_per_liter(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setEan(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineFacts entity, long rowId) {
        // Copies the SQLite row id into the key, so an entity inserted with a null vintage_id then
        // carries the assigned value. When a key was bound, the row id equals that key and nothing
        // changes.
        entity.setVintage_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineFacts entity) {
        // A null entity and a key not yet assigned both give null.
        return entity != null ? entity.getVintage_id() : null;
    }

    @Override
    public boolean hasKey(WineFacts entity) {
        // Expects a non-null entity. It returns false for one whose key is still null, which on
        // insert means SQLite will pick the key.
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineFacts entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity and passes along the session stored by
        // the two-argument constructor; __setDaoSession turns it into the DAO that the entity's
        // delete, update and refresh use.
        entity.__setDaoSession(daoSession);
    }

}
