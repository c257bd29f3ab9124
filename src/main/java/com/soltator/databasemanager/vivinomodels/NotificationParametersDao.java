/*
 * Maps NotificationParameters to the NOTIFICATION_PARAMETERS SQLite table on top of greenDAO's
 * AbstractDao. Properties, the CREATE TABLE text, the bind slots in bindValues and the cursor
 * offsets in readEntity all follow one column order, 0 to 12, with the key in _id; each bind slot
 * is its position plus one. Writes go from entity getters through the converters to statement
 * bindings, and reads go from the cursor through the converters to the constructor or setters.
 * After an insert, updateKeyAfterInsert stores the row id in the entity, and attachEntity gives
 * each managed entity the session its active methods need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.NotificationActivityTypeConverter;
import app.converters.UriConverter;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_PARAMETERS".
 */
public class NotificationParametersDao extends AbstractDao<NotificationParameters, Long> {

    /**
     * Must match the literal table name written into createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "NOTIFICATION_PARAMETERS";

    /**
     * Properties of entity NotificationParameters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in SQLite's _id column; every ordinal here equals
         * the cursor offset used for that column in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Club_id = new Property(1, Long.class, "club_id", false, "CLUB_ID");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        public final static Property Market = new Property(3, String.class, "market", false, "MARKET");
        /**
         * Declared as String although the entity's accessors take a Uri, because the column holds
         * the converter's text.
         */
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Vintage_id = new Property(5, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(6, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Cart_id = new Property(7, Long.class, "cart_id", false, "CART_ID");
        /**
         * String because the enum is stored as text through activityConverter.
         */
        public final static Property Activity = new Property(8, String.class, "activity", false, "ACTIVITY");
        public final static Property Activity_id = new Property(9, Long.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Po_id = new Property(10, String.class, "po_id", false, "PO_ID");
        public final static Property Article_id = new Property(11, String.class, "article_id", false, "ARTICLE_ID");
        public final static Property Explore_query = new Property(12, String.class, "explore_query", false, "EXPLORE_QUERY");
    }

    /**
     * One converter instance per DAO, reused for every bind and read of the URL column; the
     * activity converter below plays the same role for ACTIVITY.
     */
    private final UriConverter urlConverter = new UriConverter();
    private final NotificationActivityTypeConverter activityConverter = new NotificationActivityTypeConverter();
    /**
     * Null when the one-argument constructor is used; attachEntity then hands entities a null
     * session and they stay detached.
     */
    private DaoSession daoSession;

    public NotificationParametersDao(DaoConfig config) {
        super(config);
    }

    public NotificationParametersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint: INTEGER PRIMARY KEY makes it the SQLite rowid, so inserting
        // with a null id lets SQLite choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_PARAMETERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLUB_ID\" INTEGER ," + // 1: club_id
                "\"LANGUAGE\" TEXT ," + // 2: language
                "\"MARKET\" TEXT ," + // 3: market
                "\"URL\" TEXT ," + // 4: url
                "\"VINTAGE_ID\" INTEGER ," + // 5: vintage_id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 6: user_vintage_id
                "\"CART_ID\" INTEGER ," + // 7: cart_id
                "\"ACTIVITY\" TEXT ," + // 8: activity
                "\"ACTIVITY_ID\" INTEGER ," + // 9: activity_id
                "\"PO_ID\" TEXT ," + // 10: po_id
                "\"ARTICLE_ID\" TEXT ," + // 11: article_id
                "\"EXPLORE_QUERY\" TEXT);"); // 12: explore_query
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the call fails when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_PARAMETERS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationParameters entity) {
        // Clears every slot first because a compiled statement is reused across entities; a field
        // that is null this time is skipped below, and without the clear that slot would keep the
        // previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 is column 0, and each later field binds at its property ordinal plus one; for
            // example language, ordinal 2, binds at slot 3.
            stmt.bindLong(1, id);
        }
        Long club_id = entity.getClub_id();
        if (club_id != null) {
            stmt.bindLong(2, club_id);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
        String market = entity.getMarket();
        if (market != null) {
            stmt.bindString(4, market);
        }
        android.net.Uri url = entity.getUrl();
        if (url != null) {
            // getUrl parses the stored string into a Uri, which urlConverter then encodes for the
            // TEXT column.
            stmt.bindString(5, urlConverter.encode(url));
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(6, vintage_id);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(8, cart_id);
        }
        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            // The enum is encoded to text by activityConverter; a null activity leaves slot 9
            // unbound, so the column is NULL.
            stmt.bindString(9, activityConverter.encode(activity));
        }
        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(10, activity_id);
        }
        String po_id = entity.getPo_id();
        if (po_id != null) {
            stmt.bindString(11, po_id);
        }
        String article_id = entity.getArticle_id();
        if (article_id != null) {
            stmt.bindString(12, article_id);
        }
        String explore_query = entity.getExplore_query();
        if (explore_query != null) {
            stmt.bindString(13, explore_query);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationParameters entity) {
        // Makes the same bindings as the method above, for Android's SQLiteStatement type; the two
        // methods must stay in step whenever a column changes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long club_id = entity.getClub_id();
        if (club_id != null) {
            stmt.bindLong(2, club_id);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
        String market = entity.getMarket();
        if (market != null) {
            stmt.bindString(4, market);
        }
        android.net.Uri url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, urlConverter.encode(url));
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(6, vintage_id);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(8, cart_id);
        }
        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(9, activityConverter.encode(activity));
        }
        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(10, activity_id);
        }
        String po_id = entity.getPo_id();
        if (po_id != null) {
            stmt.bindString(11, po_id);
        }
        String article_id = entity.getArticle_id();
        if (article_id != null) {
            stmt.bindString(12, article_id);
        }
        String explore_query = entity.getExplore_query();
        if (explore_query != null) {
            stmt.bindString(13, explore_query);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code works when they
        // follow other columns; a NULL _id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationParameters readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor. Each column is checked for NULL first,
        // so a missing value becomes null rather than 0 or an empty string. The URL and activity
        // texts go back through their converters.
        NotificationParameters entity = new NotificationParameters( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // club_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // market
            cursor.isNull(offset + 4) ? null : urlConverter.decode(cursor.getString(offset + 4)), // url
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // vintage_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_vintage_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // cart_id
            cursor.isNull(offset + 8) ? null : activityConverter.decode(cursor.getString(offset + 8)), // activity
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // activity_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // po_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // article_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // explore_query
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationParameters entity, int offset) {
        // Overwrites every field of an existing instance in place from the row, and sets a field
        // to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClub_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMarket(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : urlConverter.decode(cursor.getString(offset + 4)));
        entity.setVintage_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUser_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCart_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setActivity(cursor.isNull(offset + 8) ? null : activityConverter.decode(cursor.getString(offset + 8)));
        entity.setActivity_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPo_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArticle_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExplore_query(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationParameters entity, long rowId) {
        // The new rowid becomes the key because _id is INTEGER PRIMARY KEY; the entity is updated
        // in place and the same value is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationParameters entity) {
        // Gives a null key for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NotificationParameters entity) {
        // Expects a non-null entity; returns true once an id is set, for example after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NotificationParameters entity) {
        // The session passed here is this DAO's own, so an entity loaded or saved through this DAO
        // can run its own delete, update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
