/*
 * Maps UserPriceRange to the USER_PRICE_RANGE table for greenDAO. createTable, the Properties
 * ordinals, both bindValues overloads and both readEntity methods share one column order: id,
 * currency code, from amount, to amount. A column change therefore has to touch all of them. The
 * currency goes through CurrencyConverter to and from TEXT, the amounts are stored as INTEGER, and
 * entities the DAO attaches receive its DaoSession for their delete, update and refresh.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.CurrencyConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_PRICE_RANGE".
 */
public class UserPriceRangeDao extends AbstractDao<UserPriceRange, Long> {

    public static final String TABLENAME = "USER_PRICE_RANGE";

    /**
     * Properties of entity UserPriceRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Typed String because the column holds the converter's text, so queries compare against
         * encoded values.
         */
        public final static Property Currency_code = new Property(1, String.class, "currency_code", false, "CURRENCY_CODE");
        public final static Property From_amount = new Property(2, Integer.class, "from_amount", false, "FROM_AMOUNT");
        public final static Property To_amount = new Property(3, Integer.class, "to_amount", false, "TO_AMOUNT");
    }

    private final CurrencyConverter currency_codeConverter = new CurrencyConverter();
    /**
     * Null under the one-argument constructor, which leaves attached entities without a session.
     */
    private DaoSession daoSession;

    public UserPriceRangeDao(DaoConfig config) {
        super(config);
    }

    public UserPriceRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes ID SQLite's rowid alias, so an insert without an id receives
        // one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PRICE_RANGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENCY_CODE\" TEXT ," + // 1: currency_code
                "\"FROM_AMOUNT\" INTEGER ," + // 2: from_amount
                "\"TO_AMOUNT\" INTEGER);"); // 3: to_amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PRICE_RANGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPriceRange entity) {
        // Clearing first means a null field binds as NULL rather than keeping the previous row's
        // value on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Currency currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(2, currency_codeConverter.encode(currency_code));
        }
        Integer from_amount = entity.getFrom_amount();
        if (from_amount != null) {
            // The Integer widens to long for binding, and readEntity narrows it back with getInt.
            // For example, from_amount 25 is bound at index 3, which is ordinal 2 plus one.
            stmt.bindLong(3, from_amount);
        }
        Integer to_amount = entity.getTo_amount();
        if (to_amount != null) {
            stmt.bindLong(4, to_amount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPriceRange entity) {
        // Must bind exactly as the DatabaseStatement overload above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Currency currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(2, currency_codeConverter.encode(currency_code));
        }
        Integer from_amount = entity.getFrom_amount();
        if (from_amount != null) {
            stmt.bindLong(3, from_amount);
        }
        Integer to_amount = entity.getTo_amount();
        if (to_amount != null) {
            stmt.bindLong(4, to_amount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPriceRange readEntity(Cursor cursor, int offset) {
        // This entity's columns start at offset within the cursor row. Each is checked for NULL
        // first, so an absent amount stays null rather than becoming a number.
        UserPriceRange entity = new UserPriceRange( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : currency_codeConverter.decode(cursor.getString(offset + 1)), // currency_code
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // from_amount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // to_amount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPriceRange entity, int offset) {
        // Overwrites every field of an existing entity, including fields whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrency_code(cursor.isNull(offset + 1) ? null : currency_codeConverter.decode(cursor.getString(offset + 1)));
        entity.setFrom_amount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTo_amount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserPriceRange entity, long rowId) {
        // The rowid from the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPriceRange entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserPriceRange entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserPriceRange entity) {
        // The base attach runs first, then the session, which gives the entity its myDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
