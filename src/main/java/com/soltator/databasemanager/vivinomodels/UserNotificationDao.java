/*
 * Maps UserNotification to the USER_NOTIFICATION table for greenDAO: it creates and drops the
 * table, binds an entity's fields to statement parameters, and rebuilds entities from cursor
 * columns. Column order is fixed by the Properties ordinals, and createTable, both bindValues
 * overloads and both readEntity methods all follow it, so adding or moving a column means changing
 * all of them together. Category and large icon pass through converters to TEXT, the creation date
 * is stored as epoch milliseconds, and the other fields map directly. Entities the DAO attaches
 * receive its DaoSession so their relations and active operations work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import app.converters.NotificationCategoryConverter;
import app.converters.UriConverter;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_NOTIFICATION".
 */
public class UserNotificationDao extends AbstractDao<UserNotification, Long> {

    public static final String TABLENAME = "USER_NOTIFICATION";

    /**
     * Properties of entity UserNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: cursor offset plus ordinal on read, and ordinal plus
         * one as the 1-based statement index on write. For example, RelatedUserId has ordinal 6,
         * so it is read at offset+6 and bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Created_at = new Property(1, java.util.Date.class, "created_at", false, "CREATED_AT");
        /**
         * Declared String because the column holds the converter's encoded text, so query
         * conditions compare against encoded values rather than NotificationCategory objects.
         */
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property LargeIcon = new Property(4, String.class, "largeIcon", false, "LARGE_ICON");
        public final static Property FormattedMessage = new Property(5, String.class, "formattedMessage", false, "FORMATTED_MESSAGE");
        public final static Property RelatedUserId = new Property(6, Long.class, "relatedUserId", false, "RELATED_USER_ID");
    }

    /**
     * Converters are per-DAO instances, reused for every row.
     */
    private final NotificationCategoryConverter categoryConverter = new NotificationCategoryConverter();
    private final UriConverter largeIconConverter = new UriConverter();
    /**
     * Stays null when the one-argument constructor is used, so attached entities receive no
     * session and remain detached.
     */
    private DaoSession daoSession;

    public UserNotificationDao(DaoConfig config) {
        super(config);
    }

    public UserNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY is SQLite's rowid alias, which is what lets
        // updateKeyAfterInsert take the new rowid as the id. No column is NOT NULL, which matches
        // the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_AT\" INTEGER ," + // 1: created_at
                "\"CATEGORY\" TEXT ," + // 2: category
                "\"MESSAGE\" TEXT ," + // 3: message
                "\"LARGE_ICON\" TEXT ," + // 4: largeIcon
                "\"FORMATTED_MESSAGE\" TEXT ," + // 5: formattedMessage
                "\"RELATED_USER_ID\" INTEGER);"); // 6: relatedUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_NOTIFICATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserNotification entity) {
        // Statements are reused between entities. Clearing first makes every skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // The date is stored as milliseconds since the epoch: a Date of 1500 ms is written as
            // 1500 and read back by new Date(1500).
            stmt.bindLong(2, created_at.getTime());
        }
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, categoryConverter.encode(category));
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        // The getter parses a Uri from the stored string, and the converter encodes it again for
        // the column.
        Uri largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(5, largeIconConverter.encode(largeIcon));
        }
        String formattedMessage = entity.getFormattedMessage();
        if (formattedMessage != null) {
            stmt.bindString(6, formattedMessage);
        }
        Long relatedUserId = entity.getRelatedUserId();
        if (relatedUserId != null) {
            stmt.bindLong(7, relatedUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserNotification entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(2, created_at.getTime());
        }
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, categoryConverter.encode(category));
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        Uri largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(5, largeIconConverter.encode(largeIcon));
        }
        String formattedMessage = entity.getFormattedMessage();
        if (formattedMessage != null) {
            stmt.bindString(6, formattedMessage);
        }
        Long relatedUserId = entity.getRelatedUserId();
        if (relatedUserId != null) {
            stmt.bindLong(7, relatedUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserNotification readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code reads them from
        // a plain query or from a join where other columns come first. Every column is checked for
        // SQL NULL before reading, so a NULL column becomes a null field rather than a number.
        UserNotification entity = new UserNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // created_at
            cursor.isNull(offset + 2) ? null : categoryConverter.decode(cursor.getString(offset + 2)), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : largeIconConverter.decode(cursor.getString(offset + 4)), // largeIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // formattedMessage
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // relatedUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserNotification entity, int offset) {
        // Refills an existing entity through its setters and leaves the relations' cached keys
        // alone. A changed relatedUserId therefore makes the next getRelatedUser call reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setCategory(cursor.isNull(offset + 2) ? null : categoryConverter.decode(cursor.getString(offset + 2)));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLargeIcon(cursor.isNull(offset + 4) ? null : largeIconConverter.decode(cursor.getString(offset + 4)));
        entity.setFormattedMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelatedUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserNotification entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so it has a key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserNotification entity) {
        // Accepts a null entity; hasKey below requires a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserNotification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity carries a session and supports update and refresh.
        return true;
    }

    @Override
    protected final void attachEntity(UserNotification entity) {
        // Order matters: the base attach runs first, then the entity receives the session, which
        // sets its myDao and enables lazy relation loading.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
