/*
 * Maps User objects to the twelve-column USER table for greenDAO's AbstractDao. Columns,
 * Properties ordinals, bind parameters and cursor offsets all follow one order. The bindValues
 * pair converts rich fields on the way in: visibility and address go through their converter
 * classes, ranking through Gson JSON, and is_featured becomes 1 or 0. The readEntity pair undoes
 * each conversion column by column. After an insert the generated row id is written into the
 * entity, and attachEntity hands the session to each registered entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.AddressConverter;
import app.converters.UserVisibilityConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.UserRanking;
import com.soltator.databasemanager.othermodels.UserVisibility;
import java.lang.reflect.Type;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "ID". Ordinals 0 to 11 equal the createTable column positions and the
         * cursor offsets used by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Image_id = new Property(1, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Stored in an INTEGER column as 1 or 0; readEntity treats any nonzero value as true.
         */
        public final static Property Is_featured = new Property(2, Boolean.class, "is_featured", false, "IS_FEATURED");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        /**
         * The property type is String because the UserVisibility value is stored as the text
         * produced by UserVisibilityConverter.encode.
         */
        public final static Property Visibility = new Property(4, String.class, "visibility", false, "VISIBILITY");
        public final static Property Background_image_id = new Property(5, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Purchase_order_count = new Property(6, Integer.class, "purchase_order_count", false, "PURCHASE_ORDER_COUNT");
        public final static Property Seo_name = new Property(7, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Bio = new Property(8, String.class, "bio", false, "BIO");
        /**
         * The property type is String because the Address value is stored as
         * AddressConverter.encode text, so queries on it compare that text.
         */
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Website = new Property(10, String.class, "website", false, "WEBSITE");
        /**
         * The property type is String because the UserRanking value is stored as Gson JSON.
         */
        public final static Property Ranking = new Property(11, String.class, "ranking", false, "RANKING");
    }

    /**
     * Each DAO instance owns its own converters. encode runs in bindValues and decode in
     * readEntity, so any change to the encoding must still decode rows that are already stored.
     */
    private final UserVisibilityConverter visibilityConverter = new UserVisibilityConverter();
    private final AddressConverter addressConverter = new AddressConverter();
    /** Columns of other types are stored as JSON text. */
    private static final Gson GSON = new Gson();
    /**
     * Generic type Gson needs to rebuild a UserRanking from the RANKING JSON text.
     */
    private static final Type rankingType = new TypeToken<UserRanking>() {}.getType();

    /**
     * Remains null when the one-argument constructor is used, and attachEntity then passes null to
     * each User.
     */
    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Every column is nullable; with ifNotExists true an existing USER table is kept as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE_ID\" TEXT ," + // 1: image_id
                "\"IS_FEATURED\" INTEGER ," + // 2: is_featured
                "\"ALIAS\" TEXT ," + // 3: alias
                "\"VISIBILITY\" TEXT ," + // 4: visibility
                "\"BACKGROUND_IMAGE_ID\" TEXT ," + // 5: background_image_id
                "\"PURCHASE_ORDER_COUNT\" INTEGER ," + // 6: purchase_order_count
                "\"SEO_NAME\" TEXT ," + // 7: seo_name
                "\"BIO\" TEXT ," + // 8: bio
                "\"ADDRESS\" TEXT ," + // 9: address
                "\"WEBSITE\" TEXT ," + // 10: website
                "\"RANKING\" TEXT);"); // 11: ranking
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Starts every parameter at NULL, so each field skipped below for being null is stored as
        // NULL and not as a leftover value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY;
        // updateKeyAfterInsert then stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(2, image_id);
        }
        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            // For example, Boolean.TRUE binds 1 and Boolean.FALSE binds 0; a null Boolean binds
            // nothing and stays NULL.
            stmt.bindLong(3, is_featured ? 1L : 0L);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // Stores whatever text visibilityConverter produces; readEntity feeds the same text
            // back into decode.
            stmt.bindString(5, visibilityConverter.encode(visibility));
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }
        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            // The Integer widens to long for binding, and readEntity reads it back with getInt.
            stmt.bindLong(7, purchase_order_count);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(8, seo_name);
        }
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(9, bio);
        }
        Address address = entity.getAddress();
        if (address != null) {
            // Address is flattened to text by addressConverter; the reverse step is
            // addressConverter.decode in readEntity.
            stmt.bindString(10, addressConverter.encode(address));
        }
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }
        UserRanking ranking = entity.getRanking();
        if (ranking != null) {
            // Ranking is written as Gson JSON and parsed back with rankingType, so UserRanking's
            // fields form the stored format.
            stmt.bindString(12, GSON.toJson(ranking));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(2, image_id);
        }
        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            stmt.bindLong(3, is_featured ? 1L : 0L);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(5, visibilityConverter.encode(visibility));
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }
        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(7, purchase_order_count);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(8, seo_name);
        }
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(9, bio);
        }
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, addressConverter.encode(address));
        }
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }
        UserRanking ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindString(12, GSON.toJson(ranking));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus the ordinal, while binding used ordinal plus 1. With
        // offset 0, ADDRESS is read from column 9 but was bound as parameter 10. IS_FEATURED is
        // read with getShort and compared with 0, so a stored 1 becomes true. Each NULL column
        // yields a null field without calling a converter.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image_id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_featured
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.isNull(offset + 4) ? null : visibilityConverter.decode(cursor.getString(offset + 4)), // visibility
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // background_image_id
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // purchase_order_count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // seo_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bio
            cursor.isNull(offset + 9) ? null : addressConverter.decode(cursor.getString(offset + 9)), // address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // website
            cursor.isNull(offset + 11) ? null : GSON.<UserRanking>fromJson(cursor.getString(offset + 11), rankingType) // ranking
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes all twelve fields of an existing User from the row, applying the same
        // conversions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_featured(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisibility(cursor.isNull(offset + 4) ? null : visibilityConverter.decode(cursor.getString(offset + 4)));
        entity.setBackground_image_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPurchase_order_count(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSeo_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBio(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : addressConverter.decode(cursor.getString(offset + 9)));
        entity.setWebsite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRanking(cursor.isNull(offset + 11) ? null : GSON.<UserRanking>fromJson(cursor.getString(offset + 11), rankingType));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity, so later update and delete calls find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // Null-safe: a null entity or an entity not yet inserted both give null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Dereferences the entity, so callers must pass a non-null User.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(User entity) {
        // Lets the base class register the entity, then passes in this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
