/*
 * Maps Cart objects to rows of the CART table and back, on top of greenDAO's AbstractDao. Writes
 * go through bindValues, which copies each field into 1-based statement parameters and turns the
 * currency, carrier-service list and coupon into text through converters. Reads go through
 * readEntity, which takes the same 25 columns from a cursor starting at a given offset. The
 * deep-loading methods share one cached SELECT that left-joins MERCHANT, with the cart columns
 * first and the merchant columns after them. Column order in Properties, createTable, bindValues
 * and readEntity must stay aligned, and the join needs a DAO built with a session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;

import app.converters.CarrierServiceListConverter;
import app.converters.CouponConverter;
import app.converters.CurrencyConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CART".
 */
public class CartDao extends AbstractDao<Cart, Long> {

    public static final String TABLENAME = "CART";
    /**
     * Each DAO instance holds its own converters, and both bind paths and both readEntity
     * overloads use them, so one encoding rules every write and read of these columns.
     */
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    private final CarrierServiceListConverter carrierServicesConverter = new CarrierServiceListConverter();
    private final CouponConverter couponConverter = new CouponConverter();
    /**
     * Cached deep SELECT text. It stays null until getSelectDeep first runs and is then reused for
     * the life of this DAO.
     */
    private String selectDeep;
    /**
     * Only the two-argument constructor sets this. The deep queries and attachEntity read it to
     * reach the merchant DAO and to hand the session to entities.
     */
    private DaoSession daoSession;
    /**
     * Properties of entity Cart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it equals the cursor offset used in
         * readEntity, and the bind index is one higher. For example, ShippingMessage at ordinal 4
         * is read at offset + 4 and bound at parameter 5.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property UserKey = new Property(1, String.class, "userKey", false, "USER_KEY");
        public final static Property MerchantId = new Property(2, long.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
        public final static Property ShippingMessage = new Property(4, String.class, "shippingMessage", false, "SHIPPING_MESSAGE");
        public final static Property ShippingCountry = new Property(5, String.class, "shippingCountry", false, "SHIPPING_COUNTRY");
        public final static Property ShippingState = new Property(6, String.class, "shippingState", false, "SHIPPING_STATE");
        public final static Property ShippingZip = new Property(7, String.class, "shippingZip", false, "SHIPPING_ZIP");
        public final static Property ShippingAmount = new Property(8, float.class, "shippingAmount", false, "SHIPPING_AMOUNT");
        public final static Property TaxAmount = new Property(9, float.class, "taxAmount", false, "TAX_AMOUNT");
        public final static Property SubtotalAmount = new Property(10, float.class, "subtotalAmount", false, "SUBTOTAL_AMOUNT");
        public final static Property TotalAmount = new Property(11, float.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property TotalBottleCount = new Property(12, int.class, "totalBottleCount", false, "TOTAL_BOTTLE_COUNT");
        public final static Property Valid = new Property(13, boolean.class, "valid", false, "VALID");
        public final static Property InvalidMessage = new Property(14, String.class, "invalidMessage", false, "INVALID_MESSAGE");
        public final static Property InvalidCode = new Property(15, String.class, "invalidCode", false, "INVALID_CODE");
        /**
         * Dates are stored as INTEGER milliseconds from Date.getTime and rebuilt with new
         * Date(long) on read.
         */
        public final static Property CreatedAt = new Property(16, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(17, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property PurchaseOrderId = new Property(18, String.class, "purchaseOrderId", false, "PURCHASE_ORDER_ID");
        public final static Property IcePack = new Property(19, boolean.class, "icePack", false, "ICE_PACK");
        /**
         * These two use the boxed Float type because their REAL columns allow NULL. The other
         * amounts are primitive and their columns are NOT NULL.
         */
        public final static Property IcePackAmount = new Property(20, Float.class, "icePackAmount", false, "ICE_PACK_AMOUNT");
        public final static Property IcePackOptionAmount = new Property(21, Float.class, "icePackOptionAmount", false, "ICE_PACK_OPTION_AMOUNT");
        /**
         * Holds the converter's JSON text of the whole carrier-service list, not a link to another
         * table.
         */
        public final static Property CarrierServices = new Property(22, String.class, "carrierServices", false, "CARRIER_SERVICES");
        public final static Property CarrierServiceSystemId = new Property(23, String.class, "carrierServiceSystemId", false, "CARRIER_SERVICE_SYSTEM_ID");
        /**
         * Holds the coupon object as JSON text produced by CouponConverter.
         */
        public final static Property Coupon = new Property(24, String.class, "coupon", false, "COUPON");
    }


    public CartDao(DaoConfig config) {
        super(config);
    }

    public CartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // One flag guards both statements below, so with ifNotExists neither the table nor its
        // index is created twice.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CART\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_KEY\" TEXT," + // 1: userKey
                "\"MERCHANT_ID\" INTEGER NOT NULL ," + // 2: merchantId
                "\"CURRENCY\" TEXT NOT NULL ," + // 3: currency
                "\"SHIPPING_MESSAGE\" TEXT," + // 4: shippingMessage
                "\"SHIPPING_COUNTRY\" TEXT NOT NULL ," + // 5: shippingCountry
                "\"SHIPPING_STATE\" TEXT," + // 6: shippingState
                "\"SHIPPING_ZIP\" TEXT," + // 7: shippingZip
                "\"SHIPPING_AMOUNT\" REAL NOT NULL ," + // 8: shippingAmount
                "\"TAX_AMOUNT\" REAL NOT NULL ," + // 9: taxAmount
                "\"SUBTOTAL_AMOUNT\" REAL NOT NULL ," + // 10: subtotalAmount
                "\"TOTAL_AMOUNT\" REAL NOT NULL ," + // 11: totalAmount
                "\"TOTAL_BOTTLE_COUNT\" INTEGER NOT NULL ," + // 12: totalBottleCount
                "\"VALID\" INTEGER NOT NULL ," + // 13: valid
                "\"INVALID_MESSAGE\" TEXT," + // 14: invalidMessage
                "\"INVALID_CODE\" TEXT," + // 15: invalidCode
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 16: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 17: updatedAt
                "\"PURCHASE_ORDER_ID\" TEXT," + // 18: purchaseOrderId
                "\"ICE_PACK\" INTEGER NOT NULL ," + // 19: icePack
                "\"ICE_PACK_AMOUNT\" REAL," + // 20: icePackAmount
                "\"ICE_PACK_OPTION_AMOUNT\" REAL," + // 21: icePackOptionAmount
                "\"CARRIER_SERVICES\" TEXT," + // 22: carrierServices
                "\"CARRIER_SERVICE_SYSTEM_ID\" TEXT," + // 23: carrierServiceSystemId
                "\"COUPON\" TEXT);"); // 24: coupon
        // Indexes MERCHANT_ID, the column that the deep SELECT joins on to MERCHANT.ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CART_MERCHANT_ID ON \"CART\"" +
                " (\"MERCHANT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART\"";
        db.execSQL(sql);
    }

    /**
     * Builds and caches the SELECT that joins each cart with its merchant.
     */
    public String getSelectDeep() {
        // Built once on first call. The merchant column list comes from daoSession, so this needs
        // the two-argument constructor.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Cart columns come first under alias T, so they occupy cursor positions 0 to 24 and
            // the merchant columns under T0 follow from 25.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMerchantDao().getAllColumns());
            builder.append(" FROM CART T");
            // A LEFT JOIN keeps carts whose MERCHANT_ID has no matching merchant. Their merchant
            // columns come back NULL.
            builder.append(" LEFT JOIN MERCHANT T0 ON T.\"MERCHANT_ID\"=T0.\"ID\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads all rows of the cursor, each with its joined merchant.
     */
    public List<Cart> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the cursor's row count, so an empty cursor gives an empty list, skips
        // the identity-scope lock and reads nothing.
        int count = cursor.getCount();
        List<Cart> list = new ArrayList<>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries. That is why each row is read below with lock set to false.
            IdentityScope<Long, Cart> identityScope = this.identityScope;
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so the scope is released even if reading a row throws
                // part way through.
                IdentityScope<Long, Cart> identityScope2 = this.identityScope;
                if (identityScope2 != null) {
                    identityScope2.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Reads the current row and attaches the joined merchant, if there is one.
     */
    public Cart loadCurrentDeep(Cursor cursor, boolean lock) {
        // Cart fields are read from offset 0. The merchant starts right after them at
        // getAllColumns().length, which is 25 for this table.
        final Cart entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The result is null when there is no merchant to read, as after a LEFT JOIN with no
        // match. The cart's merchant is then left untouched.
        final Merchant merchant = loadCurrentOther(daoSession.getMerchantDao(), cursor, offset);
        if (merchant != null) {
            entity.setMerchant(merchant);
        }

        return entity;
    }

    /**
     * Loads a cart with its merchant by primary key, or null if there is none.
     */
    public Cart loadDeep(Long key) {
        // Checks that the entity has exactly one primary-key column before a one-value WHERE is
        // built from it.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the ID equality with a placeholder for the T alias. The key goes in as a bind
        // argument, as its string form, not into the SQL text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[1];
        keyArray[0] = key.toString();
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null. More than one row throws, because a key lookup must match at most
            // one cart.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read is not inside a batch that already holds
            // the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception
            // above.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor, closes it and returns a list of new Cart objects.
     */
    public List<Cart> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even if reading a row throws, so callers must not use it after
            // this returns.
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<Cart> queryDeep(String where, String... selectionArg) {
        // The where text is appended as written after the deep SELECT. It must therefore begin
        // with WHERE or another clause valid there, and it must use the T and T0 aliases. Its ?
        // placeholders take selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    @Override
    public final void attachEntity(Cart entity) {
        super.attachEntity(entity);
        // Gives the entity the session, so it can reach other DAOs after being loaded or inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Cart entity) {
        // Clearing first matters because the nullable fields below are bound only when non-null.
        // Any parameter left unbound is NULL in SQLite, so no value can carry over from the
        // previous entity.
        stmt.clearBindings();
        // The ID is always bound as a long, so an insert writes the entity's own id value into ID.
        stmt.bindLong(1, entity.getId());

        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(2, userKey);
        }
        stmt.bindLong(3, entity.getMerchantId());
        // Bound without a null check because CURRENCY is NOT NULL. A null from the encoder makes
        // the bind fail.
        stmt.bindString(4, currencyConverter.encode(entity.getCurrency()));

        String shippingMessage = entity.getShippingMessage();
        if (shippingMessage != null) {
            stmt.bindString(5, shippingMessage);
        }
        // SHIPPING_COUNTRY is NOT NULL, so a null country makes this bind fail rather than store
        // NULL.
        stmt.bindString(6, entity.getShippingCountry());

        String shippingState = entity.getShippingState();
        if (shippingState != null) {
            stmt.bindString(7, shippingState);
        }

        String shippingZip = entity.getShippingZip();
        if (shippingZip != null) {
            stmt.bindString(8, shippingZip);
        }
        stmt.bindDouble(9, entity.getShippingAmount());
        stmt.bindDouble(10, entity.getTaxAmount());
        stmt.bindDouble(11, entity.getSubtotalAmount());
        stmt.bindDouble(12, entity.getTotalAmount());
        stmt.bindLong(13, entity.getTotalBottleCount());
        // Booleans are stored as 1 or 0. readEntity treats any nonzero value as true.
        stmt.bindLong(14, entity.getValid() ? 1L : 0L);

        String invalidMessage = entity.getInvalidMessage();
        if (invalidMessage != null) {
            stmt.bindString(15, invalidMessage);
        }

        String invalidCode = entity.getInvalidCode();
        if (invalidCode != null) {
            stmt.bindString(16, invalidCode);
        }
        // getTime is called directly, so createdAt and updatedAt must be non-null on every entity
        // that is saved.
        stmt.bindLong(17, entity.getCreatedAt().getTime());
        stmt.bindLong(18, entity.getUpdatedAt().getTime());

        String purchaseOrderId = entity.getPurchaseOrderId();
        if (purchaseOrderId != null) {
            stmt.bindString(19, purchaseOrderId);
        }
        stmt.bindLong(20, entity.getIcePack() ? 1L : 0L);

        // The boxed Float is unboxed into bindDouble only after the null check. A null amount
        // leaves the parameter unbound and so stores NULL.
        Float icePackAmount = entity.getIcePackAmount();
        if (icePackAmount != null) {
            stmt.bindDouble(21, icePackAmount);
        }

        Float icePackOptionAmount = entity.getIcePackOptionAmount();
        if (icePackOptionAmount != null) {
            stmt.bindDouble(22, icePackOptionAmount);
        }

        List<CarrierService> carrierServices = entity.getCarrierServices();
        if (carrierServices != null) {
            // The list is stored as converter JSON. A null list stores NULL, while an empty list
            // stores whatever the converter writes for it.
            stmt.bindString(23, carrierServicesConverter.toJson(carrierServices));
        }

        String carrierServiceSystemId = entity.getCarrierServiceSystemId();
        if (carrierServiceSystemId != null) {
            stmt.bindString(24, carrierServiceSystemId);
        }

        Coupon coupon = entity.getCoupon();
        if (coupon != null) {
            stmt.bindString(25, couponConverter.toJson(coupon));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Cart entity) {
        // Mirrors the DatabaseStatement overload above for Android's SQLiteStatement. Both must
        // keep the same indices, null handling and conversions, or rows will differ depending on
        // which statement type writes them.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(2, userKey);
        }
        stmt.bindLong(3, entity.getMerchantId());
        stmt.bindString(4, currencyConverter.encode(entity.getCurrency()));

        String shippingMessage = entity.getShippingMessage();
        if (shippingMessage != null) {
            stmt.bindString(5, shippingMessage);
        }
        stmt.bindString(6, entity.getShippingCountry());

        String shippingState = entity.getShippingState();
        if (shippingState != null) {
            stmt.bindString(7, shippingState);
        }

        String shippingZip = entity.getShippingZip();
        if (shippingZip != null) {
            stmt.bindString(8, shippingZip);
        }
        stmt.bindDouble(9, entity.getShippingAmount());
        stmt.bindDouble(10, entity.getTaxAmount());
        stmt.bindDouble(11, entity.getSubtotalAmount());
        stmt.bindDouble(12, entity.getTotalAmount());
        stmt.bindLong(13, entity.getTotalBottleCount());
        stmt.bindLong(14, entity.getValid() ? 1L : 0L);

        String invalidMessage = entity.getInvalidMessage();
        if (invalidMessage != null) {
            stmt.bindString(15, invalidMessage);
        }

        String invalidCode = entity.getInvalidCode();
        if (invalidCode != null) {
            stmt.bindString(16, invalidCode);
        }
        stmt.bindLong(17, entity.getCreatedAt().getTime());
        stmt.bindLong(18, entity.getUpdatedAt().getTime());

        String purchaseOrderId = entity.getPurchaseOrderId();
        if (purchaseOrderId != null) {
            stmt.bindString(19, purchaseOrderId);
        }
        stmt.bindLong(20, entity.getIcePack() ? 1L : 0L);

        Float icePackAmount = entity.getIcePackAmount();
        if (icePackAmount != null) {
            stmt.bindDouble(21, icePackAmount);
        }

        Float icePackOptionAmount = entity.getIcePackOptionAmount();
        if (icePackOptionAmount != null) {
            stmt.bindDouble(22, icePackOptionAmount);
        }

        List<CarrierService> carrierServices = entity.getCarrierServices();
        if (carrierServices != null) {
            stmt.bindString(23, carrierServicesConverter.toJson(carrierServices));
        }

        String carrierServiceSystemId = entity.getCarrierServiceSystemId();
        if (carrierServiceSystemId != null) {
            stmt.bindString(24, carrierServiceSystemId);
        }

        Coupon coupon = entity.getCoupon();
        if (coupon != null) {
            stmt.bindString(25, couponConverter.toJson(coupon));
        }
    }

    @Override
    public Long getKey(Cart entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cart entity) {
        // Every call throws, whatever the entity holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Cart readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus the Property ordinal. A nonzero offset lets the
        // same code read the cart part of a joined row.
        Cart entity = new Cart( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userKey
                cursor.getLong(offset + 2), // merchantId
                currencyConverter.decode(cursor.getString(offset + 3)), // currency
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shippingMessage
                cursor.getString(offset + 5), // shippingCountry
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shippingState
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shippingZip
                cursor.getFloat(offset + 8), // shippingAmount
                cursor.getFloat(offset + 9), // taxAmount
                cursor.getFloat(offset + 10), // subtotalAmount
                cursor.getFloat(offset + 11), // totalAmount
                cursor.getInt(offset + 12), // totalBottleCount
                cursor.getShort(offset + 13) != 0, // valid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // invalidMessage
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // invalidCode
                new Date(cursor.getLong(offset + 16)), // createdAt
                new Date(cursor.getLong(offset + 17)), // updatedAt
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // purchaseOrderId
                cursor.getShort(offset + 19) != 0, // icePack
                cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // icePackAmount
                cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // icePackOptionAmount
                cursor.isNull(offset + 22) ? null : carrierServicesConverter.fromJson(cursor.getString(offset + 22)), // carrierServices
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // carrierServiceSystemId
                cursor.isNull(offset + 24) ? null : couponConverter.fromJson(cursor.getString(offset + 24)) // coupon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cart entity, int offset) {
        // Refills an existing entity in place from the same columns and with the same null rules
        // as the constructor path above. The two must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMerchantId(cursor.getLong(offset + 2));
        entity.setCurrency(currencyConverter.decode(cursor.getString(offset + 3)));
        entity.setShippingMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShippingCountry(cursor.getString(offset + 5));
        entity.setShippingState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShippingZip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShippingAmount(cursor.getFloat(offset + 8));
        entity.setTaxAmount(cursor.getFloat(offset + 9));
        entity.setSubtotalAmount(cursor.getFloat(offset + 10));
        entity.setTotalAmount(cursor.getFloat(offset + 11));
        entity.setTotalBottleCount(cursor.getInt(offset + 12));
        entity.setValid(cursor.getShort(offset + 13) != 0);
        entity.setInvalidMessage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInvalidCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedAt(new Date(cursor.getLong(offset + 16)));
        entity.setUpdatedAt(new Date(cursor.getLong(offset + 17)));
        entity.setPurchaseOrderId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIcePack(cursor.getShort(offset + 19) != 0);
        entity.setIcePackAmount(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setIcePackOptionAmount(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setCarrierServices(cursor.isNull(offset + 22) ? null : carrierServicesConverter.fromJson(cursor.getString(offset + 22)));
        entity.setCarrierServiceSystemId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCoupon(cursor.isNull(offset + 24) ? null : couponConverter.fromJson(cursor.getString(offset + 24)));
    }

    @Override
    public final Long updateKeyAfterInsert(Cart entity, long rowId) {
        // Since ID is an INTEGER PRIMARY KEY, SQLite uses it as the rowid. The rowId returned by
        // the insert is therefore the row's ID and is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset, matching the Id property's ordinal 0.
        return cursor.getLong(offset + 0);
    }

}
