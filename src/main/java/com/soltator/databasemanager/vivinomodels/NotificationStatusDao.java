/*
 * Maps NotificationStatus to a two-column SQLite table through greenDAO's AbstractDao: _id as the
 * key, and READ as an INTEGER holding the boolean. bindValues turns the flag into 1 or 0 on insert
 * and update, and readEntity turns the stored number back into a Boolean. updateKeyAfterInsert
 * copies the new row id into the entity, and attachEntity gives each managed entity the session
 * its own delete, update and refresh need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_STATUS".
 */
public class NotificationStatusDao extends AbstractDao<NotificationStatus, Long> {

    public static final String TABLENAME = "NOTIFICATION_STATUS";

    /**
     * Properties of entity NotificationStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boolean property over an INTEGER column, because SQLite has no boolean type.
         */
        public final static Property Read = new Property(1, Boolean.class, "read", false, "READ");
    }

    /**
     * Null when the one-argument constructor is used, so entities attached by this DAO stay
     * detached.
     */
    private DaoSession daoSession;

    public NotificationStatusDao(DaoConfig config) {
        super(config);
    }

    public NotificationStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the rowid, so a null id on insert lets SQLite assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"READ\" INTEGER);"); // 1: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_STATUS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationStatus entity) {
        // Cleared first so that a null read binds NULL, not the flag left over from the last
        // entity bound to the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean read = entity.getRead();
        if (read != null) {
            // true binds 1 and false binds 0; a null flag is left unbound and stored as NULL.
            stmt.bindLong(2, read ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationStatus entity) {
        // Same bindings as the method above, for Android's SQLiteStatement type; the two must stay
        // in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(2, read ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationStatus readEntity(Cursor cursor, int offset) {
        // Any non-zero value reads as true (1 or 2 alike), 0 reads as false, and NULL reads as
        // null, so a null flag survives a save and reload.
        NotificationStatus entity = new NotificationStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites both fields of an existing instance in place, using the same NULL and
        // non-zero rules.
        entity.setRead(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationStatus entity, long rowId) {
        // The entity takes SQLite's rowid as its id, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationStatus entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NotificationStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NotificationStatus entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
