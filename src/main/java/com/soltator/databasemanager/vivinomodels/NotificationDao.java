/*
 * Maps Notification objects to and from the NOTIFICATION table for greenDAO's AbstractDao.
 * bindValues writes the fourteen fields into insert and update statements. readEntity and readKey
 * rebuild entities or keys from cursor rows, and updateKeyAfterInsert and attachEntity finish an
 * insert or load. Three fields pass through converters in both directions: activity type, category
 * and the large-icon Uri, so their stored text is whatever those converters encode. Column
 * position n in CREATE TABLE equals Property ordinal n, bind index n + 1 and cursor index offset +
 * n, from _id at 0 to UNREAD at 13.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import app.converters.NotificationActivityTypeConverter;
import app.converters.NotificationCategoryConverter;
import app.converters.UriConverter;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION".
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Unlike the other columns, the key column is named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClubId = new Property(1, Long.class, "clubId", false, "CLUB_ID");
        public final static Property ServerId = new Property(2, Long.class, "serverId", false, "SERVER_ID");
        public final static Property Extras = new Property(3, String.class, "extras", false, "EXTRAS");
        public final static Property OriginalMessage = new Property(4, String.class, "originalMessage", false, "ORIGINAL_MESSAGE");
        public final static Property ActivityId = new Property(5, Long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * ActivityType, Category and LargeIcon are declared String because that is their
         * column-side type after conversion.
         */
        public final static Property ActivityType = new Property(6, String.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property LargeIcon = new Property(10, String.class, "largeIcon", false, "LARGE_ICON");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
        public final static Property Created = new Property(12, java.util.Date.class, "created", false, "CREATED");
        /**
         * Unread maps to an INTEGER column holding 1 or 0 when written by this class.
         */
        public final static Property Unread = new Property(13, Boolean.class, "unread", false, "UNREAD");
    }

    /**
     * One instance of each converter is created per DAO and reused for every row read or written.
     */
    private final NotificationActivityTypeConverter activityTypeConverter = new NotificationActivityTypeConverter();
    private final NotificationCategoryConverter categoryConverter = new NotificationCategoryConverter();
    private final UriConverter largeIconConverter = new UriConverter();
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so entities attached by this DAO cannot run their own delete, update
     * or refresh.
     */
    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must stay in this order: bindValues and readEntity address them only by
        // position, never by name.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLUB_ID\" INTEGER ," + // 1: clubId
                "\"SERVER_ID\" INTEGER ," + // 2: serverId
                "\"EXTRAS\" TEXT ," + // 3: extras
                "\"ORIGINAL_MESSAGE\" TEXT ," + // 4: originalMessage
                "\"ACTIVITY_ID\" INTEGER ," + // 5: activityId
                "\"ACTIVITY_TYPE\" TEXT ," + // 6: activityType
                "\"USER_ID\" INTEGER ," + // 7: userId
                "\"TITLE\" TEXT ," + // 8: title
                "\"CATEGORY\" TEXT ," + // 9: category
                "\"LARGE_ICON\" TEXT ," + // 10: largeIcon
                "\"MESSAGE\" TEXT ," + // 11: message
                "\"CREATED\" INTEGER ," + // 12: created
                "\"UNREAD\" INTEGER);"); // 13: unread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Statements are reused, so clearing first makes each null field bind as SQL NULL rather
        // than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long clubId = entity.getClubId();
        if (clubId != null) {
            stmt.bindLong(2, clubId);
        }
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(3, serverId);
        }
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(4, extras);
        }
        String originalMessage = entity.getOriginalMessage();
        if (originalMessage != null) {
            stmt.bindString(5, originalMessage);
        }
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(6, activityId);
        }
        NotificationActivityType activityType = entity.getActivityType();
        if (activityType != null) {
            // Encoded text goes into column 7 (ordinal 6), and readEntity decodes the same column
            // with the same converter. Any change to the converter's encoding affects rows already
            // stored.
            stmt.bindString(7, activityTypeConverter.encode(activityType));
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, categoryConverter.encode(category));
        }
        // getLargeIcon parses the stored String into a Uri, and the converter then turns it back
        // into text for binding, so the value makes a round trip on every write.
        Uri largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(11, largeIconConverter.encode(largeIcon));
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            // Only the millisecond count is stored: new Date(1500) is bound as 1500 and read back
            // as an equal Date.
            stmt.bindLong(13, created.getTime());
        }
        Boolean unread = entity.getUnread();
        if (unread != null) {
            // true binds as 1 and false as 0. A null Boolean leaves the column NULL because of the
            // earlier clearBindings.
            stmt.bindLong(14, unread ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        // Must bind exactly as the DatabaseStatement overload above does, because the base DAO may
        // use either statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long clubId = entity.getClubId();
        if (clubId != null) {
            stmt.bindLong(2, clubId);
        }
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(3, serverId);
        }
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(4, extras);
        }
        String originalMessage = entity.getOriginalMessage();
        if (originalMessage != null) {
            stmt.bindString(5, originalMessage);
        }
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(6, activityId);
        }
        NotificationActivityType activityType = entity.getActivityType();
        if (activityType != null) {
            stmt.bindString(7, activityTypeConverter.encode(activityType));
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, categoryConverter.encode(category));
        }
        Uri largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(11, largeIconConverter.encode(largeIcon));
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(13, created.getTime());
        }
        Boolean unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(14, unread ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so _id at ordinal 0 is
        // read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Values are passed in the constructor's parameter order, which follows ordinals 0 to 13.
        // A NULL column always yields a null field, and the converters are called only for
        // non-NULL values.
        Notification entity = new Notification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clubId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extras
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // originalMessage
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // activityId
            cursor.isNull(offset + 6) ? null : activityTypeConverter.decode(cursor.getString(offset + 6)), // activityType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : categoryConverter.decode(cursor.getString(offset + 9)), // category
            cursor.isNull(offset + 10) ? null : largeIconConverter.decode(cursor.getString(offset + 10)), // largeIcon
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // message
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // created
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // unread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Refills the given instance in place, using the same per-column handling and null rules
        // as the constructing form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClubId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setServerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExtras(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOriginalMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setActivityType(cursor.isNull(offset + 6) ? null : activityTypeConverter.decode(cursor.getString(offset + 6)));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : categoryConverter.decode(cursor.getString(offset + 9)));
        entity.setLargeIcon(cursor.isNull(offset + 10) ? null : largeIconConverter.decode(cursor.getString(offset + 10)));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreated(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setUnread(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, the SQLite rowid, so a Notification inserted with a null id
        // receives the generated row id here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Notification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Notification entity) {
        // The session is set after the base class attaches the entity, which makes the entity's
        // own delete, update and refresh usable.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
