/*
 * Maps CartItem to the 17-column CART_ITEM table, keyed by LOCAL_ID. Properties gives each column
 * an ordinal that fixes three aligned positions: the CREATE TABLE order, the bind index (ordinal +
 * 1) and the cursor column (offset + ordinal). Writes skip binding null reference fields, encode
 * the seen image through UriConverter and store price and other_sizes as Gson JSON text; reads
 * reverse each step. After insert the new row id becomes local_id, and attachEntity hands entities
 * this DAO's session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import app.converters.UriConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.Size;
import java.lang.reflect.Type;
import java.util.ArrayList;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CART_ITEM".
 */
public class CartItemDao extends AbstractDao<CartItem, Long> {

    public static final String TABLENAME = "CART_ITEM";

    /**
     * Properties of entity CartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id is the primary key. Id at ordinal 1 is an ordinary column, so lookups by
         * the item id must query on Id, not use load().
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Price_id = new Property(2, long.class, "price_id", false, "PRICE_ID");
        public final static Property Valid = new Property(3, boolean.class, "valid", false, "VALID");
        public final static Property Invalid_message = new Property(4, String.class, "invalid_message", false, "INVALID_MESSAGE");
        public final static Property Seen_image = new Property(5, String.class, "seen_image", false, "SEEN_IMAGE");
        public final static Property Seen_vintage_id = new Property(6, Long.class, "seen_vintage_id", false, "SEEN_VINTAGE_ID");
        /**
         * Price and Other_sizes are declared as String because they hold JSON text, not the
         * entity's object types.
         */
        public final static Property Price = new Property(7, String.class, "price", false, "PRICE");
        public final static Property Vintage_id = new Property(8, long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Increment = new Property(9, int.class, "increment", false, "INCREMENT");
        public final static Property Bottle_count = new Property(10, int.class, "bottle_count", false, "BOTTLE_COUNT");
        public final static Property Bottle_type_id = new Property(11, long.class, "bottle_type_id", false, "BOTTLE_TYPE_ID");
        public final static Property Minimum_bottle_count = new Property(12, int.class, "minimum_bottle_count", false, "MINIMUM_BOTTLE_COUNT");
        public final static Property Subtotal_amount = new Property(13, double.class, "subtotal_amount", false, "SUBTOTAL_AMOUNT");
        public final static Property Promo_message = new Property(14, String.class, "promo_message", false, "PROMO_MESSAGE");
        public final static Property Other_sizes = new Property(15, String.class, "other_sizes", false, "OTHER_SIZES");
        /**
         * Ordinal 16 is the last column. A new column takes ordinal 17 here and must appear at the
         * same position in createTable, both bindValues and both readEntity methods.
         */
        public final static Property CartId = new Property(16, Long.class, "cartId", false, "CART_ID");
    }

    /**
     * Per-instance converter used in both directions: encode before binding column 6, decode after
     * reading offset + 5.
     */
    private final UriConverter seen_imageConverter = new UriConverter();
    /** Columns of other types are stored as JSON text. */
    private static final Gson GSON = new Gson();
    /**
     * Captured as a TypeToken so fromJson gets the full type; for other_sizesType this keeps the
     * Size element type that erasure would drop from ArrayList.
     */
    private static final Type priceType = new TypeToken<CheckoutPrice>() {}.getType();
    private static final Type other_sizesType = new TypeToken<ArrayList<Size>>() {}.getType();

    /**
     * Null when the DAO is created with the one-argument constructor, so attached items then get a
     * null session and stay detached.
     */
    private DaoSession daoSession;

    public CartItemDao(DaoConfig config) {
        super(config);
    }

    public CartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. Primitive fields become NOT NULL
        // columns, boxed and object fields become nullable ones, and booleans are INTEGER holding
        // 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ITEM\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"PRICE_ID\" INTEGER NOT NULL ," + // 2: price_id
                "\"VALID\" INTEGER NOT NULL ," + // 3: valid
                "\"INVALID_MESSAGE\" TEXT ," + // 4: invalid_message
                "\"SEEN_IMAGE\" TEXT ," + // 5: seen_image
                "\"SEEN_VINTAGE_ID\" INTEGER ," + // 6: seen_vintage_id
                "\"PRICE\" TEXT ," + // 7: price
                "\"VINTAGE_ID\" INTEGER NOT NULL ," + // 8: vintage_id
                "\"INCREMENT\" INTEGER NOT NULL ," + // 9: increment
                "\"BOTTLE_COUNT\" INTEGER NOT NULL ," + // 10: bottle_count
                "\"BOTTLE_TYPE_ID\" INTEGER NOT NULL ," + // 11: bottle_type_id
                "\"MINIMUM_BOTTLE_COUNT\" INTEGER NOT NULL ," + // 12: minimum_bottle_count
                "\"SUBTOTAL_AMOUNT\" REAL NOT NULL ," + // 13: subtotal_amount
                "\"PROMO_MESSAGE\" TEXT ," + // 14: promo_message
                "\"OTHER_SIZES\" TEXT ," + // 15: other_sizes
                "\"CART_ID\" INTEGER);"); // 16: cartId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItem entity) {
        // Clearing first is required because the statement is reused: every null field below is
        // simply left unbound, which SQLite treats as NULL, instead of keeping the previous item's
        // value.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // With a null local_id, LOCAL_ID is unbound and SQLite assigns a row id on insert,
            // which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, local_id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getPrice_id());
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.getValid() ? 1L : 0L);
        String invalid_message = entity.getInvalid_message();
        if (invalid_message != null) {
            stmt.bindString(5, invalid_message);
        }
        // getSeen_image parses the stored string into a Uri, and the converter turns it back into
        // text for column 6.
        Uri seen_image = entity.getSeen_image();
        if (seen_image != null) {
            stmt.bindString(6, seen_imageConverter.encode(seen_image));
        }
        Long seen_vintage_id = entity.getSeen_vintage_id();
        if (seen_vintage_id != null) {
            stmt.bindLong(7, seen_vintage_id);
        }
        CheckoutPrice price = entity.getPrice();
        if (price != null) {
            // Gson writes the whole CheckoutPrice as JSON into the TEXT column; readEntity parses
            // it back with priceType.
            stmt.bindString(8, GSON.toJson(price));
        }
        stmt.bindLong(9, entity.getVintage_id());
        stmt.bindLong(10, entity.getIncrement());
        stmt.bindLong(11, entity.getBottle_count());
        stmt.bindLong(12, entity.getBottle_type_id());
        stmt.bindLong(13, entity.getMinimum_bottle_count());
        // bindDouble keeps the full double subtotal for the REAL column.
        stmt.bindDouble(14, entity.getSubtotal_amount());
        String promo_message = entity.getPromo_message();
        if (promo_message != null) {
            stmt.bindString(15, promo_message);
        }
        ArrayList<Size> other_sizes = entity.getOther_sizes();
        if (other_sizes != null) {
            // The list is serialized as one JSON array. An empty list is stored as "[]" and reads
            // back as an empty list, unlike null, which stays NULL.
            stmt.bindString(16, GSON.toJson(other_sizes));
        }
        Long cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindLong(17, cartId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItem entity) {
        // Same bindings as the DatabaseStatement version, for the plain Android statement type;
        // the two must change together or rows written by either path will differ.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getPrice_id());
        stmt.bindLong(4, entity.getValid() ? 1L : 0L);
        String invalid_message = entity.getInvalid_message();
        if (invalid_message != null) {
            stmt.bindString(5, invalid_message);
        }
        Uri seen_image = entity.getSeen_image();
        if (seen_image != null) {
            stmt.bindString(6, seen_imageConverter.encode(seen_image));
        }
        Long seen_vintage_id = entity.getSeen_vintage_id();
        if (seen_vintage_id != null) {
            stmt.bindLong(7, seen_vintage_id);
        }
        CheckoutPrice price = entity.getPrice();
        if (price != null) {
            stmt.bindString(8, GSON.toJson(price));
        }
        stmt.bindLong(9, entity.getVintage_id());
        stmt.bindLong(10, entity.getIncrement());
        stmt.bindLong(11, entity.getBottle_count());
        stmt.bindLong(12, entity.getBottle_type_id());
        stmt.bindLong(13, entity.getMinimum_bottle_count());
        stmt.bindDouble(14, entity.getSubtotal_amount());
        String promo_message = entity.getPromo_message();
        if (promo_message != null) {
            stmt.bindString(15, promo_message);
        }
        ArrayList<Size> other_sizes = entity.getOther_sizes();
        if (other_sizes != null) {
            stmt.bindString(16, GSON.toJson(other_sizes));
        }
        Long cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindLong(17, cartId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0; offset lets this run on joined cursors where CART_ITEM
        // columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        // Builds through the 17-argument constructor in ordinal order. NOT NULL columns are read
        // directly and nullable ones are checked with isNull first, so a NULL PRICE column yields
        // a null price rather than a Gson call on null text.
        CartItem entity = new CartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // price_id
            cursor.getShort(offset + 3) != 0, // valid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // invalid_message
            cursor.isNull(offset + 5) ? null : seen_imageConverter.decode(cursor.getString(offset + 5)), // seen_image
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // seen_vintage_id
            cursor.isNull(offset + 7) ? null : GSON.<CheckoutPrice>fromJson(cursor.getString(offset + 7), priceType), // price
            cursor.getLong(offset + 8), // vintage_id
            cursor.getInt(offset + 9), // increment
            cursor.getInt(offset + 10), // bottle_count
            cursor.getLong(offset + 11), // bottle_type_id
            cursor.getInt(offset + 12), // minimum_bottle_count
            cursor.getDouble(offset + 13), // subtotal_amount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // promo_message
            cursor.isNull(offset + 15) ? null : GSON.<ArrayList<Size>>fromJson(cursor.getString(offset + 15), other_sizesType), // other_sizes
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // cartId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        // Refills an existing entity in place, with the same per-column handling as the
        // constructor-based overload.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setPrice_id(cursor.getLong(offset + 2));
        entity.setValid(cursor.getShort(offset + 3) != 0);
        entity.setInvalid_message(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // setSeen_image converts the decoded Uri back to its string form for storage in the
        // entity.
        entity.setSeen_image(cursor.isNull(offset + 5) ? null : seen_imageConverter.decode(cursor.getString(offset + 5)));
        entity.setSeen_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : GSON.<CheckoutPrice>fromJson(cursor.getString(offset + 7), priceType));
        entity.setVintage_id(cursor.getLong(offset + 8));
        entity.setIncrement(cursor.getInt(offset + 9));
        entity.setBottle_count(cursor.getInt(offset + 10));
        entity.setBottle_type_id(cursor.getLong(offset + 11));
        entity.setMinimum_bottle_count(cursor.getInt(offset + 12));
        entity.setSubtotal_amount(cursor.getDouble(offset + 13));
        entity.setPromo_message(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOther_sizes(cursor.isNull(offset + 15) ? null : GSON.<ArrayList<Size>>fromJson(cursor.getString(offset + 15), other_sizesType));
        entity.setCartId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(CartItem entity, long rowId) {
        // For example, inserting an item with a null local_id that SQLite stores as row 12 sets
        // local_id to 12 and returns 12 as the key.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CartItem entity) {
        // getKey tolerates a null entity, while hasKey below dereferences it and expects a
        // non-null argument.
        return entity != null ? entity.getLocal_id() : null;
    }

    @Override
    public boolean hasKey(CartItem entity) {
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update and refresh by LOCAL_ID are allowed for this entity.
        return true;
    }

    @Override
    protected final void attachEntity(CartItem entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its delete, update and refresh calls work; with a
        // null session they keep throwing DaoException.
        entity.__setDaoSession(daoSession);
    }

}
