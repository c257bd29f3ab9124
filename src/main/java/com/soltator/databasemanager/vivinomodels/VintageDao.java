/*
 * Maps Vintage entities to the VINTAGE table for greenDAO: it creates and drops the table with two
 * indexes, binds entity fields into insert and update statements, and rebuilds entities from
 * cursor rows. The Property ordinals, the CREATE TABLE column order, the bind indexes (ordinal
 * plus one) and the cursor positions (offset plus ordinal) must all agree, so adding or moving a
 * column means changing each of them together. The deep-load methods extend a single-row read by
 * left-joining nine related tables and reading each related entity from its own slice of the same
 * cursor row. Deep loading and attaching entities depend on the DaoSession given to the
 * two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.RatingsDistribution;

import app.converters.RatingsDistributionConverter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "VINTAGE".
 */
public class VintageDao extends AbstractDao<Vintage, Long> {

    /**
     * Table name constant; the SQL strings below spell "VINTAGE" out literally rather than using
     * it.
     */
    public static final String TABLENAME = "VINTAGE";

    /**
     * Properties of entity Vintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 are the cursor positions read in readEntity and, plus one, the
         * parameter indexes in bindValues; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Seo_name = new Property(1, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Wine_id = new Property(6, long.class, "wine_id", false, "WINE_ID");
        public final static Property Drinking_window_id = new Property(7, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Verified_price_id = new Property(8, Long.class, "verified_price_id", false, "VERIFIED_PRICE_ID");
        /**
         * Declared as String because the column holds text; the entity holds a RatingsDistribution
         * that bindValues writes as Gson JSON and readEntity decodes with
         * ratings_distributionConverter.
         */
        public final static Property Ratings_distribution = new Property(9, String.class, "ratings_distribution", false, "RATINGS_DISTRIBUTION");
        public final static Property Winemaker = new Property(10, String.class, "winemaker", false, "WINEMAKER");
    }

    /**
     * Used on the read path in both readEntity overloads; the bindValues methods serialise with
     * Gson instead.
     */
    private final RatingsDistributionConverter ratings_distributionConverter = new RatingsDistributionConverter();

    /**
     * Stays null when the single-argument constructor is used, so getSelectDeep, loadCurrentDeep
     * and the deep queries then throw NullPointerException, and attachEntity hands entities a null
     * session.
     */
    private DaoSession daoSession;

    
    /**
     * Builds a DAO without a session, which leaves only the non-deep operations usable.
     */
    public VintageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so deep loads can reach the related DAOs and attached entities can reach
     * the session.
     */
    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prefix placed after each CREATE keyword so the table and both indexes use the same
        // exists check; when ifNotExists is false nothing is inserted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table definition, then an index on NAME and an index on WINE_ID, are passed in that
        // order to the AppUtils helpers together with db. YEAR and WINE_ID are NOT NULL, and ID is
        // INTEGER PRIMARY KEY, so SQLite uses it as the rowid.
        AppUtils.appendAndSendTwo(AppUtils.appendAndSend(AppUtils.sendConcatenatedAndCreate("CREATE TABLE ", constraint,
                "\"VINTAGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SEO_NAME\" TEXT," + // 1: seo_name
                "\"YEAR\" TEXT NOT NULL ," + // 2: year
                "\"NAME\" TEXT," + // 3: name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"IMAGE_ID\" TEXT," + // 5: image_id
                "\"WINE_ID\" INTEGER NOT NULL ," + // 6: wine_id
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 7: drinking_window_id
                "\"VERIFIED_PRICE_ID\" INTEGER," + // 8: verified_price_id
                "\"RATINGS_DISTRIBUTION\" TEXT," + // 9: ratings_distribution
                "\"WINEMAKER\" TEXT);",
                db, "CREATE INDEX "),
                constraint, "IDX_VINTAGE_NAME ON \"VINTAGE\" (\"NAME\" ASC);", db, "CREATE INDEX "),
                constraint, "IDX_VINTAGE_WINE_ID ON \"VINTAGE\" (\"WINE_ID\" ASC);", db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passes the DROP TABLE text, the optional IF EXISTS and the quoted table name to AppUtils
        // with db; SQLite removes a table's indexes along with the table.
        AppUtils.appendAndSendTwo(AppUtils.newBuilderWith("DROP TABLE "), ifExists ? "IF EXISTS " : "",
                "\"VINTAGE\"", db);
    }

    /**
     * Fills a prepared statement from the entity. clearBindings first resets every parameter to
     * NULL, so each nullable field that is skipped is stored as NULL rather than keeping the value
     * bound for the previous entity on the same reused statement.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Vintage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
        // year and wine_id are bound without null checks, matching their NOT NULL columns.
        stmt.bindString(3, entity.getYear());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
        stmt.bindLong(7, entity.getWine_id());
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(8, drinking_window_id);
        }
 
        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(9, verified_price_id);
        }
 
        RatingsDistribution ratings_distribution = entity.getRatings_distribution();
        if (ratings_distribution != null) {
            // Written as a JSON string; a new Gson instance is created for each entity that has a
            // distribution.
            stmt.bindString(10, new Gson().toJson(ratings_distribution));
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(11, winemaker);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement; both
     * must change together when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Vintage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
        stmt.bindString(3, entity.getYear());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
        stmt.bindLong(7, entity.getWine_id());
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(8, drinking_window_id);
        }
 
        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(9, verified_price_id);
        }
 
        RatingsDistribution ratings_distribution = entity.getRatings_distribution();
        if (ratings_distribution != null) {
            stmt.bindString(10, new Gson().toJson(ratings_distribution));
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(11, winemaker);
        }
    }

    /**
     * Reads the key from the column at offset (Id has ordinal 0) through AppUtils.getLongAt.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return AppUtils.getLongAt(offset +0,0, cursor);
    }    
 
    /** @inheritdoc */
    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row starting at offset, so the same code reads the Vintage
        // slice at the start of a joined row. Nullable columns are checked with isNull first so
        // NULL maps to Java null; year and wine_id are read directly. Example: with offset 0,
        // column 9 holds the ratings distribution text, which goes through the converter.
        Vintage entity = new Vintage(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seo_name
            cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.getLong(offset + 6), // wine_id
            cursor.isNull(offset + 7) ? null : Long.valueOf(cursor.getLong(offset + 7)), // drinking_window_id
            cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)), // verified_price_id
            cursor.isNull(offset + 9) ? null : ratings_distributionConverter.decode(cursor.getString(offset + 9)), // ratings_distribution
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // winemaker
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same column order as
        // the constructor-based overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSeo_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWine_id(cursor.getLong(offset + 6));
        entity.setDrinking_window_id(cursor.isNull(offset + 7) ? null : Long.valueOf(cursor.getLong(offset + 7)));
        entity.setVerified_price_id(cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
        entity.setRatings_distribution(cursor.isNull(offset + 9) ? null : ratings_distributionConverter.decode(cursor.getString(offset + 9)));
        entity.setWinemaker(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // After an insert the generated rowid becomes the id; since ID is INTEGER PRIMARY KEY the
        // two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vintage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Any call throws UnsupportedOperationException; the id is a primitive long, so an entity
     * never lacks a value for it.
     */
    @Override
    public boolean hasKey(Vintage entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that update calls are allowed for this entity.
        return true;
    }
    
    /**
     * Cached text of the deep SELECT, built on first use by getSelectDeep.
     */
    private String selectDeep;
    
    public String getSelectDeep() {
        // Built once and reused; there is no lock here, so two threads may both build it, each
        // producing identical text.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column lists are emitted in a fixed order, Vintage as T and then T0 to T8;
            // loadCurrentDeep walks the row in exactly this order, so a change here must be
            // mirrored there.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPriceAvailabilityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDrinkingWindowDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getVintageStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getVintageRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getWineDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getCellarHistoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getWineFactsDao().getAllColumns());
            builder.append(" FROM VINTAGE T");
            // Every relation is a LEFT JOIN, so a vintage with no match still returns one row with
            // NULL columns for that table; where several rows match, such as two CELLAR_HISTORY
            // rows with the same VINTAGE_ID, the vintage appears in two result rows.
            builder.append(" LEFT JOIN PRICE_AVAILABILITY T0 ON T.\"ID\"=T0.\"VINTAGE_ID\"");
            builder.append(" LEFT JOIN WINE_IMAGE T1 ON T.\"IMAGE_ID\"=T1.\"LOCATION\"");
            builder.append(" LEFT JOIN PRICE T2 ON T.\"VERIFIED_PRICE_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN DRINKING_WINDOW T3 ON T.\"DRINKING_WINDOW_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN VINTAGE_STATISTICS T4 ON T.\"ID\"=T4.\"ID\"");
            builder.append(" LEFT JOIN VINTAGE_RANKING T5 ON T.\"ID\"=T5.\"ID\"");
            builder.append(" LEFT JOIN WINE T6 ON T.\"WINE_ID\"=T6.\"ID\"");
            builder.append(" LEFT JOIN CELLAR_HISTORY T7 ON T.\"ID\"=T7.\"VINTAGE_ID\"");
            builder.append(" LEFT JOIN WINE_FACTS T8 ON T.\"ID\"=T8.\"VINTAGE_ID\"");
            // Trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the Vintage from the start of the row, then each joined entity from its slice.
     * Example: Vintage has 11 columns, so PriceAvailability starts at column 11 and each following
     * slice starts after the previous table's column count. lock is passed to loadCurrent for the
     * Vintage itself.
     */
    public Vintage loadCurrentDeep(Cursor cursor, boolean lock) {
        Vintage entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // When loadCurrentOther returns null, this setter and the other guarded ones are skipped;
        // the image, price and drinking-window setters below are called regardless of the result.
        PriceAvailability priceAvailability = loadCurrentOther(daoSession.getPriceAvailabilityDao(), cursor, offset);
         if(priceAvailability != null) {
            entity.setPriceAvailability(priceAvailability);
        }
        // The offset advances past this table's columns whether or not a row was found, since NULL
        // columns still take their place in the row.
        offset += daoSession.getPriceAvailabilityDao().getAllColumns().length;

        entity.setWineImage(loadCurrentOther(daoSession.getWineImageDao(), cursor, offset));
        offset += daoSession.getWineImageDao().getAllColumns().length;

        entity.setLocal_verified_price(loadCurrentOther(daoSession.getPriceDao(), cursor, offset));
        offset += daoSession.getPriceDao().getAllColumns().length;

        entity.setDrinkingWindow(loadCurrentOther(daoSession.getDrinkingWindowDao(), cursor, offset));
        offset += daoSession.getDrinkingWindowDao().getAllColumns().length;

        VintageStatistics vintageStatistics = loadCurrentOther(daoSession.getVintageStatisticsDao(), cursor, offset);
         if(vintageStatistics != null) {
            entity.setLocal_statistics(vintageStatistics);
        }
        offset += daoSession.getVintageStatisticsDao().getAllColumns().length;

        VintageRanking vintageRanking = loadCurrentOther(daoSession.getVintageRankingDao(), cursor, offset);
         if(vintageRanking != null) {
            entity.setVintageRanking(vintageRanking);
        }
        offset += daoSession.getVintageRankingDao().getAllColumns().length;

        Wine wine = loadCurrentOther(daoSession.getWineDao(), cursor, offset);
         if(wine != null) {
            entity.setLocal_wine(wine);
        }
        offset += daoSession.getWineDao().getAllColumns().length;

        CellarHistory cellarHistory = loadCurrentOther(daoSession.getCellarHistoryDao(), cursor, offset);
         if(cellarHistory != null) {
            entity.setCellarHistory(cellarHistory);
        }
        offset += daoSession.getCellarHistoryDao().getAllColumns().length;

        // Last slice, so the offset is not advanced afterwards.
        WineFacts wineFacts = loadCurrentOther(daoSession.getWineFactsDao(), cursor, offset);
         if(wineFacts != null) {
            entity.setWineFacts(wineFacts);
        }

        return entity;    
    }
    
    /**
     * Loads one Vintage with all related entities by primary key; a null key gives null without
     * querying.
     */
    public Vintage loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column, which the single bind
        // argument below relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text; the ID column's integer affinity makes the comparison numeric.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no vintage with that id; a second row, which a LEFT JOIN yields when
            // several related rows match, raises IllegalStateException instead of picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held at this point.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including when the exception above is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor. */
    public List<Vintage> loadAllDeepFromCursor(Cursor cursor) {
        // For an empty cursor moveToFirst fails and an empty list is returned without touching the
        // identity scope; the cursor is left open either way.
        int count = cursor.getCount();
        List<Vintage> list = new ArrayList<Vintage>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop and sized for count entries, which is
            // why each row is read with lock false; the finally block unlocks it even if a row
            // fails to load.
            IdentityScope<Long, Vintage> identityScope = this.identityScope;
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same result as loadAllDeepFromCursor, but the cursor is closed even when reading fails.
     */
    public List<Vintage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Vintage> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must start with a clause
        // keyword such as WHERE and can refer to the aliases T and T0 to T8; selectionArg fills
        // its placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /** Internal query to resolve the "vintageList" to-many relationship of Wine. */
    public List<Vintage> _queryWine_VintageList(long wine_id) {
        // The query is built only once, under the DAO's lock, with null as a placeholder value for
        // the WINE_ID condition.
        synchronized (this) {
            if (wine_VintageListQuery == null) {
                QueryBuilder<Vintage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Wine_id.eq(null));
                wine_VintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy for the calling thread, so setting parameter 0 to wine_id
        // does not change the query other threads are using.
        Query<Vintage> query = wine_VintageListQuery.forCurrentThread();
        query.setParameter(0, wine_id);
        return query.list();
    }

    /**
     * Built lazily by _queryWine_VintageList and guarded by synchronized (this).
     */
    private Query<Vintage> wine_VintageListQuery;

    /** Attaches an entity to the session. */
    @Override
    public final void attachEntity(Vintage entity) {
        // After the base class attaches the entity, the entity also receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
}
