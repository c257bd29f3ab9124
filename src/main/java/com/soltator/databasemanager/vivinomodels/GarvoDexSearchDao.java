/*
 * Maps GarvoDexSearch objects to rows of the WINE_EXPLORER_SEARCH SQLite table and back, on top of
 * greenDAO's AbstractDao, which drives the calls below. Writing goes through bindValues, which
 * fills statement slots 1 to 21 in the column order that createTable declares and Properties
 * numbers from 0. Reading goes through readEntity and readKey, which walk the cursor from a given
 * offset in that same order. List, currency and PairF fields pass through per-column converter
 * instances that turn them into TEXT on the way in and decode them on the way out, while booleans
 * become 0/1 integers and the creation date becomes epoch milliseconds. A column added or moved
 * must change in all of these places together, because only their numbers tie the positions to
 * each other.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converters.PairFConverter;
import app.converters.IntegerListConverter;
import app.converters.LongListConverter;
import app.converters.StringListConverter;
import app.converters.WineTypeListConverter;
import app.converters.CurrencyConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "WINE_EXPLORER_SEARCH".
*/
public class GarvoDexSearchDao extends AbstractDao<GarvoDexSearch, Long> {

    /**
     * Table name; it is also written out inside the SQL strings of createTable and dropTable, so a
     * rename must change those as well.
     */
    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity GarvoDexSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its position (the cursor offset, and plus one the bind slot), Java
         * type, field name, whether it is the primary key, and column name; Id is the only key and
         * lives in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed String although the entity holds a list, because the column stores the converter's
         * text form; queries on these list columns compare against that encoded text.
         */
        public final static Property Wine_types = new Property(1, String.class, "wine_types", false, "WINE_TYPES");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        /**
         * The price and rating fields are Float in Java and REAL columns in the table.
         */
        public final static Property Price_range_minimum = new Property(3, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Price_range_maximum = new Property(4, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Average_rating = new Property(5, Float.class, "average_rating", false, "AVERAGE_RATING");
        public final static Property Wine_style_ids = new Property(6, String.class, "wine_style_ids", false, "WINE_STYLE_IDS");
        public final static Property Grape_ids = new Property(7, String.class, "grape_ids", false, "GRAPE_IDS");
        public final static Property Country_codes = new Property(8, String.class, "country_codes", false, "COUNTRY_CODES");
        public final static Property Wine_years = new Property(9, String.class, "wine_years", false, "WINE_YEARS");
        public final static Property Food_pairing_ids = new Property(10, String.class, "food_pairing_ids", false, "FOOD_PAIRING_IDS");
        /**
         * Stored as epoch milliseconds in an INTEGER NOT NULL column that has an ascending index,
         * so ordering or range queries by creation time can use that index.
         */
        public final static Property Created_at = new Property(11, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Acidity = new Property(12, String.class, "acidity", false, "ACIDITY");
        public final static Property Fizziness = new Property(13, String.class, "fizziness", false, "FIZZINESS");
        public final static Property Intensity = new Property(14, String.class, "intensity", false, "INTENSITY");
        public final static Property Sweetness = new Property(15, String.class, "sweetness", false, "SWEETNESS");
        public final static Property Tannin = new Property(16, String.class, "tannin", false, "TANNIN");
        /**
         * Wsa and Natural are Boolean in Java but stored as INTEGER 0 or 1; Wsa_year is a plain
         * integer column.
         */
        public final static Property Wsa = new Property(17, Boolean.class, "wsa", false, "WSA");
        public final static Property Wsa_year = new Property(18, Integer.class, "wsa_year", false, "WSA_YEAR");
        public final static Property Natural = new Property(19, Boolean.class, "natural", false, "NATURAL");
        /**
         * Last column, ordinal 20 and bind slot 21; like the taste columns before it, it is not
         * part of the unique index.
         */
        public final static Property Region_ids = new Property(20, String.class, "region_ids", false, "REGION_IDS");
    };

    /**
     * One converter instance per converted column, created with the DAO and reused for every bind
     * and read; the converter type decides the text form written for that column.
     */
    private final WineTypeListConverter wine_typesConverter = new WineTypeListConverter();
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    private final LongListConverter wine_style_idsConverter = new LongListConverter();
    private final LongListConverter grape_idsConverter = new LongListConverter();
    private final StringListConverter country_codesConverter = new StringListConverter();
    private final IntegerListConverter wine_yearsConverter = new IntegerListConverter();
    private final LongListConverter food_pairing_idsConverter = new LongListConverter();
    /**
     * The five PairF columns (acidity, fizziness, intensity, sweetness, tannin) each get their own
     * PairFConverter, although all five have the same type.
     */
    private final PairFConverter acidityConverter = new PairFConverter();
    private final PairFConverter fizzinessConverter = new PairFConverter();
    private final PairFConverter intensityConverter = new PairFConverter();
    private final PairFConverter sweetnessConverter = new PairFConverter();
    private final PairFConverter tanninConverter = new PairFConverter();
    private final LongListConverter region_idsConverter = new LongListConverter();

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it on to entities
     * as it is.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities attached through it receive a null session.
     */
    public GarvoDexSearchDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session as well as handing it to the base class, because attachEntity needs it to
     * give each attached entity a reference back to the session.
     */
    public GarvoDexSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so with ifNotExists true a
        // repeated call does nothing, while with false it fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the bind slots in bindValues and
        // the offsets in readEntity. "_id" is INTEGER PRIMARY KEY, which in SQLite makes it the
        // rowid, so an insert with no id bound gets one assigned. CREATED_AT is the only column
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_TYPES\" TEXT," + // 1: wine_types
                "\"CURRENCY\" TEXT," + // 2: currency
                "\"PRICE_RANGE_MINIMUM\" REAL," + // 3: price_range_minimum
                "\"PRICE_RANGE_MAXIMUM\" REAL," + // 4: price_range_maximum
                "\"AVERAGE_RATING\" REAL," + // 5: average_rating
                "\"WINE_STYLE_IDS\" TEXT," + // 6: wine_style_ids
                "\"GRAPE_IDS\" TEXT," + // 7: grape_ids
                "\"COUNTRY_CODES\" TEXT," + // 8: country_codes
                "\"WINE_YEARS\" TEXT," + // 9: wine_years
                "\"FOOD_PAIRING_IDS\" TEXT," + // 10: food_pairing_ids
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 11: created_at
                "\"ACIDITY\" TEXT," + // 12: acidity
                "\"FIZZINESS\" TEXT," + // 13: fizziness
                "\"INTENSITY\" TEXT," + // 14: intensity
                "\"SWEETNESS\" TEXT," + // 15: sweetness
                "\"TANNIN\" TEXT," + // 16: tannin
                "\"WSA\" INTEGER," + // 17: wsa
                "\"WSA_YEAR\" INTEGER," + // 18: wsa_year
                "\"NATURAL\" INTEGER," + // 19: natural
                "\"REGION_IDS\" TEXT);"); // 20: region_ids
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_EXPLORER_SEARCH_CREATED_AT ON \"WINE_EXPLORER_SEARCH\"" +
                " (\"CREATED_AT\" ASC);");
        // Makes the ten columns from WINE_TYPES to FOOD_PAIRING_IDS unique as a group, so
        // inserting a second row with equal values in all ten raises a constraint error even if
        // acidity, tannin, the flags, regions or created_at differ. SQLite treats NULLs as
        // distinct in unique indexes, so rows with a NULL in any of the ten never collide. For
        // list columns, equality is decided on the stored text.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WINE_EXPLORER_SEARCH_WINE_TYPES_CURRENCY_PRICE_RANGE_MINIMUM_PRICE_RANGE_MAXIMUM_AVERAGE_RATING_WINE_STYLE_IDS_GRAPE_IDS_COUNTRY_CODES_WINE_YEARS_FOOD_PAIRING_IDS ON \"WINE_EXPLORER_SEARCH\"" +
                " (\"WINE_TYPES\" ASC,\"CURRENCY\" ASC,\"PRICE_RANGE_MINIMUM\" ASC,\"PRICE_RANGE_MAXIMUM\" ASC" +
                ",\"AVERAGE_RATING\" ASC,\"WINE_STYLE_IDS\" ASC,\"GRAPE_IDS\" ASC,\"COUNTRY_CODES\" ASC,\"WINE_YEARS\" ASC" +
                ",\"FOOD_PAIRING_IDS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops both indexes made in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into an insert or update statement: slot n holds the column with
     * Properties ordinal n-1, so wine_years (ordinal 9) is bound at slot 10. A null field leaves
     * its slot unbound, which SQLite reads as NULL. This overload takes greenDAO's
     * DatabaseStatement wrapper; the SQLiteStatement overload below must bind exactly the same
     * way.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GarvoDexSearch entity) {
        // The statement object can be reused between entities, so old bindings are cleared first;
        // without this a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // With a null id, slot 1 stays NULL, so on insert SQLite assigns a new rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A list is written as one string built by the converter's join; an empty list is still
        // bound, as whatever join returns, not as NULL.
        java.util.ArrayList<com.soltator.databasemanager.othermodels.WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, wine_typesConverter.join(wine_types));
        }
 
        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.encode(currency));
        }
 
        // Float values are widened to double for bindDouble and narrowed back with getFloat in
        // readEntity, so a value such as 12.5f comes back unchanged.
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(4, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(5, price_range_maximum);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(6, average_rating);
        }
 
        java.util.ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(7, wine_style_idsConverter.join(wine_style_ids));
        }
 
        java.util.ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(8, grape_idsConverter.join(grape_ids));
        }
 
        java.util.ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(9, country_codesConverter.join(country_codes));
        }
 
        java.util.ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(10, wine_yearsConverter.join(wine_years));
        }
 
        java.util.ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(11, food_pairing_idsConverter.join(food_pairing_ids));
        }
        // Bound without a null check, so created_at must be set before insert or update, and a
        // null date throws NullPointerException here. getTime yields epoch milliseconds, so a Date
        // one second after the epoch is stored as 1000.
        stmt.bindLong(12, entity.getCreated_at().getTime());
 
        com.soltator.models.PairF acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindString(13, acidityConverter.encode(acidity));
        }
 
        com.soltator.models.PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(14, fizzinessConverter.encode(fizziness));
        }
 
        com.soltator.models.PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(15, intensityConverter.encode(intensity));
        }
 
        com.soltator.models.PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(16, sweetnessConverter.encode(sweetness));
        }
 
        com.soltator.models.PairF tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindString(17, tanninConverter.encode(tannin));
        }
 
        // Booleans are stored as 1 for true and 0 for false; null stays unbound, so the column
        // keeps three states.
        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(18, wsa ? 1L: 0L);
        }
 
        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(19, wsa_year);
        }
 
        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(20, natural ? 1L: 0L);
        }
 
        // Region ids go to the last slot, 21, matching ordinal 20.
        java.util.ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(21, region_idsConverter.join(region_ids));
        }
    }

    /**
     * Same binding, slot for slot, as the DatabaseStatement overload, but for the raw Android
     * SQLiteStatement; any change must be made to both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GarvoDexSearch entity) {
        // Cleared for the same reason as in the other overload: otherwise leftover values from the
        // previous entity would be written for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.ArrayList<com.soltator.databasemanager.othermodels.WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, wine_typesConverter.join(wine_types));
        }
 
        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.encode(currency));
        }
 
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(4, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(5, price_range_maximum);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(6, average_rating);
        }
 
        java.util.ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(7, wine_style_idsConverter.join(wine_style_ids));
        }
 
        java.util.ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(8, grape_idsConverter.join(grape_ids));
        }
 
        java.util.ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(9, country_codesConverter.join(country_codes));
        }
 
        java.util.ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(10, wine_yearsConverter.join(wine_years));
        }
 
        java.util.ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(11, food_pairing_idsConverter.join(food_pairing_ids));
        }
        stmt.bindLong(12, entity.getCreated_at().getTime());
 
        com.soltator.models.PairF acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindString(13, acidityConverter.encode(acidity));
        }
 
        com.soltator.models.PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(14, fizzinessConverter.encode(fizziness));
        }
 
        com.soltator.models.PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(15, intensityConverter.encode(intensity));
        }
 
        com.soltator.models.PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(16, sweetnessConverter.encode(sweetness));
        }
 
        com.soltator.models.PairF tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindString(17, tanninConverter.encode(tannin));
        }
 
        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(18, wsa ? 1L: 0L);
        }
 
        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(19, wsa_year);
        }
 
        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(20, natural ? 1L: 0L);
        }
 
        java.util.ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(21, region_idsConverter.join(region_ids));
        }
    }

    /**
     * Lets AbstractDao do its own attach handling first, then gives the entity this DAO's session,
     * which is null if the one-argument constructor was used.
     */
    @Override
    public final void attachEntity(GarvoDexSearch entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset, the first column of this entity's block in the cursor;
     * a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GarvoDexSearch readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 21 columns starting at offset, which lets one cursor row
        // hold the columns of several entities; the values go to the constructor in column order.
        // Each nullable column is checked with isNull first so that SQL NULL becomes Java null
        // instead of 0 or a decode of nothing. Wine types are read with parseWineTypes, while
        // every other converted column uses decode.
        GarvoDexSearch entity = new GarvoDexSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : wine_typesConverter.parseWineTypes(cursor.getString(offset + 1)), // wine_types
            cursor.isNull(offset + 2) ? null : currencyConverter.decode(cursor.getString(offset + 2)), // currency
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // price_range_minimum
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // price_range_maximum
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // average_rating
            cursor.isNull(offset + 6) ? null : wine_style_idsConverter.decode(cursor.getString(offset + 6)), // wine_style_ids
            cursor.isNull(offset + 7) ? null : grape_idsConverter.decode(cursor.getString(offset + 7)), // grape_ids
            cursor.isNull(offset + 8) ? null : country_codesConverter.decode(cursor.getString(offset + 8)), // country_codes
            cursor.isNull(offset + 9) ? null : wine_yearsConverter.decode(cursor.getString(offset + 9)), // wine_years
            cursor.isNull(offset + 10) ? null : food_pairing_idsConverter.decode(cursor.getString(offset + 10)), // food_pairing_ids
            new java.util.Date(cursor.getLong(offset + 11)), // created_at
            cursor.isNull(offset + 12) ? null : acidityConverter.decode(cursor.getString(offset + 12)), // acidity
            cursor.isNull(offset + 13) ? null : fizzinessConverter.decode(cursor.getString(offset + 13)), // fizziness
            cursor.isNull(offset + 14) ? null : intensityConverter.decode(cursor.getString(offset + 14)), // intensity
            cursor.isNull(offset + 15) ? null : sweetnessConverter.decode(cursor.getString(offset + 15)), // sweetness
            cursor.isNull(offset + 16) ? null : tanninConverter.decode(cursor.getString(offset + 16)), // tannin
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // wsa
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // wsa_year
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // natural
            cursor.isNull(offset + 20) ? null : region_idsConverter.decode(cursor.getString(offset + 20)) // region_ids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GarvoDexSearch entity, int offset) {
        // Refills an existing entity in place from the cursor row, column for column as in the
        // constructor path above; every field is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_types(cursor.isNull(offset + 1) ? null : wine_typesConverter.parseWineTypes(cursor.getString(offset + 1)));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : currencyConverter.decode(cursor.getString(offset + 2)));
        entity.setPrice_range_minimum(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setPrice_range_maximum(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setAverage_rating(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setWine_style_ids(cursor.isNull(offset + 6) ? null : wine_style_idsConverter.decode(cursor.getString(offset + 6)));
        entity.setGrape_ids(cursor.isNull(offset + 7) ? null : grape_idsConverter.decode(cursor.getString(offset + 7)));
        entity.setCountry_codes(cursor.isNull(offset + 8) ? null : country_codesConverter.decode(cursor.getString(offset + 8)));
        entity.setWine_years(cursor.isNull(offset + 9) ? null : wine_yearsConverter.decode(cursor.getString(offset + 9)));
        entity.setFood_pairing_ids(cursor.isNull(offset + 10) ? null : food_pairing_idsConverter.decode(cursor.getString(offset + 10)));
        // created_at is read without an isNull check, relying on the NOT NULL constraint; the
        // stored milliseconds become a new Date on each read.
        entity.setCreated_at(new java.util.Date(cursor.getLong(offset + 11)));
        entity.setAcidity(cursor.isNull(offset + 12) ? null : acidityConverter.decode(cursor.getString(offset + 12)));
        entity.setFizziness(cursor.isNull(offset + 13) ? null : fizzinessConverter.decode(cursor.getString(offset + 13)));
        entity.setIntensity(cursor.isNull(offset + 14) ? null : intensityConverter.decode(cursor.getString(offset + 14)));
        entity.setSweetness(cursor.isNull(offset + 15) ? null : sweetnessConverter.decode(cursor.getString(offset + 15)));
        entity.setTannin(cursor.isNull(offset + 16) ? null : tanninConverter.decode(cursor.getString(offset + 16)));
        // Any nonzero value reads as true and only 0 gives false; a NULL column gives null rather
        // than false.
        entity.setWsa(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setWsa_year(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setNatural(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setRegion_ids(cursor.isNull(offset + 20) ? null : region_idsConverter.decode(cursor.getString(offset + 20)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GarvoDexSearch entity, long rowId) {
        // Because "_id" is the rowid alias, the rowid returned by the insert is the row's id; it
        // is written into the entity and also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GarvoDexSearch entity) {
        // Returns null for a null entity, and also for an entity not yet inserted, whose id is
        // still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GarvoDexSearch entity) {
        // Unlike getKey this does not accept null, and a null entity throws NullPointerException;
        // an unsaved entity with no id returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this table may be updated, not only
        // inserted and deleted.
        return true;
    }
    
}
