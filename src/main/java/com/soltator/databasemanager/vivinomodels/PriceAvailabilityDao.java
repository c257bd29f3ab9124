/*
 * Maps PriceAvailability entities to the PRICE_AVAILABILITY table and can load them deep, with
 * their MarketPrice and Median in one joined query. Plain reads and writes follow AbstractDao's
 * cycle of bindValues, readKey and readEntity, converting Currency through CurrencyConverter and
 * Date to epoch milliseconds. Deep loads build a cached SELECT that joins both targets.
 * loadCurrentDeep then walks the joined row in column blocks, this table first, then MarketPrice,
 * then Median. It needs the DaoSession from the two-argument constructor, because the joins ask
 * the session for the other DAOs.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.CurrencyConverter;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "PRICE_AVAILABILITY".
 */
public class PriceAvailabilityDao extends AbstractDao<PriceAvailability, Long> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    /**
     * Properties of entity PriceAvailability.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property VintageId = new Property(0, Long.class, "vintageId", true, "VINTAGE_ID");
        public final static Property Year = new Property(1, String.class, "year", false, "YEAR");
        /**
         * Declared as String because the column stores the text produced by currencyConverter, not
         * a Currency object.
         */
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        public final static Property Market_price_id = new Property(3, Long.class, "market_price_id", false, "MARKET_PRICE_ID");
        public final static Property Median_id = new Property(4, Long.class, "median_id", false, "MEDIAN_ID");
        /**
         * The column type is INTEGER; bindValues stores getTime() milliseconds.
         */
        public final static Property Available_until = new Property(5, java.util.Date.class, "available_until", false, "AVAILABLE_UNTIL");
    }

    /**
     * Encodes Currency on bind and decodes it on read; the CURRENCY column only ever goes through
     * this pair.
     */
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    /**
     * Null with the single-argument constructor, which leaves the deep-load methods without the
     * other DAOs they need.
     */
    private DaoSession daoSession;

    public PriceAvailabilityDao(DaoConfig config) {
        super(config);
    }

    public PriceAvailabilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VINTAGE_ID as INTEGER PRIMARY KEY is the SQLite rowid. The column order must match the
        // Properties ordinals and the indices below.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_AVAILABILITY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintageId
                "\"YEAR\" TEXT ," + // 1: year
                "\"CURRENCY\" TEXT ," + // 2: currency
                "\"MARKET_PRICE_ID\" INTEGER ," + // 3: market_price_id
                "\"MEDIAN_ID\" INTEGER ," + // 4: median_id
                "\"AVAILABLE_UNTIL\" INTEGER);"); // 5: available_until
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_AVAILABILITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceAvailability entity) {
        // Clearing first lets each skipped null field go in as NULL instead of a value left from
        // the previous entity.
        stmt.clearBindings();
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }
        Currency currency = entity.getCurrency();
        if (currency != null) {
            // A null Currency is never passed to the converter; its column stays NULL.
            stmt.bindString(3, currencyConverter.encode(currency));
        }
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(4, market_price_id);
        }
        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(5, median_id);
        }
        Date available_until = entity.getAvailable_until();
        if (available_until != null) {
            // Dates are stored as milliseconds since the epoch and read back with new Date(long).
            stmt.bindLong(6, available_until.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceAvailability entity) {
        stmt.clearBindings();
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(2, year);
        }
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.encode(currency));
        }
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(4, market_price_id);
        }
        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(5, median_id);
        }
        Date available_until = entity.getAvailable_until();
        if (available_until != null) {
            stmt.bindLong(6, available_until.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; NULL becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PriceAvailability readEntity(Cursor cursor, int offset) {
        // Arguments follow the PriceAvailability constructor order. Relation objects are left
        // unset here and filled only by the deep load or later lazy access.
        PriceAvailability entity = new PriceAvailability( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // year
            cursor.isNull(offset + 2) ? null : currencyConverter.decode(cursor.getString(offset + 2)), // currency
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // market_price_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // median_id
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // available_until
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriceAvailability entity, int offset) {
        entity.setVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : currencyConverter.decode(cursor.getString(offset + 2)));
        entity.setMarket_price_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMedian_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAvailable_until(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }

    @Override
    protected final Long updateKeyAfterInsert(PriceAvailability entity, long rowId) {
        // Copies SQLite's assigned rowid into vintageId, so an entity inserted with a null key has
        // one afterwards.
        entity.setVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PriceAvailability entity) {
        return entity != null ? entity.getVintageId() : null;
    }

    @Override
    public boolean hasKey(PriceAvailability entity) {
        return entity.getVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(PriceAvailability entity) {
        super.attachEntity(entity);
        // The entity gets the session after the base class registers it, so its getters can load
        // MarketPrice and Median.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Deep SELECT text, built on first use and then reused.
     */
    private String selectDeep;

    /** SELECT of this table (T) and, LEFT JOINed, each to-one target (T0, T1, ...) in relation order. */
    protected String getSelectDeep() {
        // The SQL text depends only on the column lists, so building it once and reusing the
        // result gives the same query every time.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMarketPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMedianDao().getAllColumns());
            builder.append(" FROM PRICE_AVAILABILITY T");
            // LEFT JOIN keeps a PRICE_AVAILABILITY row even when no MarketPrice or Median matches;
            // the joined columns are then NULL.
            builder.append(" LEFT JOIN MARKET_PRICE T0 ON T.\"MARKET_PRICE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN MEDIAN T1 ON T.\"MEDIAN_ID\"=T1.\"ID\"");
            // The trailing space lets callers append "WHERE " directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected PriceAvailability loadCurrentDeep(Cursor cursor, boolean lock) {
        // This entity's columns start at cursor index 0 of the joined row.
        PriceAvailability entity = loadCurrent(cursor, 0, lock);
        // MarketPrice columns begin right after this table's six columns, so at index 6.
        int offset = getAllColumns().length;

        // Only a non-null result is set. setMarketPrice also rewrites market_price_id and marks
        // the link resolved, so a missing target leaves the id and lazy lookup as they were.
        MarketPrice marketPrice = loadCurrentOther(daoSession.getMarketPriceDao(), cursor, offset);
        if (marketPrice != null) {
            entity.setMarketPrice(marketPrice);
        }
        // Advances past the MarketPrice block: Median columns start at 6 plus the MarketPrice
        // column count.
        offset += daoSession.getMarketPriceDao().getAllColumns().length;

        Median median = loadCurrentOther(daoSession.getMedianDao(), cursor, offset);
        if (median != null) {
            entity.setMedian(median);
        }

        return entity;
    }

    public PriceAvailability loadDeep(Long key) {
        // The WHERE clause binds exactly one value, so the DAO must have a single primary-key
        // column.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds a T.-qualified equality test on the key column with a ? placeholder, which the
        // key's string form fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        // The key is passed as a bound argument rather than pasted into the SQL.
        Cursor cursor = db.rawQuery(builder.toString(), new String[] {key.toString()});
        try {
            // No row means no entity with that key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one joined row for one key is an error rather than a silent first
                // pick.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this single load has not locked the identity scope
            // itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor. */
    public List<PriceAvailability> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity scope's reservation before any row is read.
        int count = cursor.getCount();
        List<PriceAvailability> list = new ArrayList<PriceAvailability>(count);
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch instead of once per row; an empty
            // cursor skips locking and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the surrounding block already holds the identity scope
                    // lock.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

}
