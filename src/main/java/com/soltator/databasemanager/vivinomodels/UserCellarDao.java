/*
 * Maps UserCellar objects to the USER_CELLAR table for greenDAO's AbstractDao. createTable
 * declares six columns, all nullable. The bindValues pair writes an entity into parameters 1 to 6,
 * and the readEntity pair reads the same values from cursor columns offset+0 to offset+5, so the
 * three orders must stay identical. Dates are stored as milliseconds and CellarHistoryType by its
 * name() text. After an insert the row id is written back into the entity, and attachEntity gives
 * loaded entities the session they need for delete, update and refresh.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CELLAR".
 */
public class UserCellarDao extends AbstractDao<UserCellar, Long> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Properties of entity UserCellar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column is "_id". Ordinals 0 to 5 match both the createTable column order and the
         * cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Created_at = new Property(1, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Local_cellar_id = new Property(2, Long.class, "local_cellar_id", false, "LOCAL_CELLAR_ID");
        /**
         * The property type is String because the CellarHistoryType value is stored as its name()
         * text.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
        /**
         * Declared Integer and stored in an INTEGER column; bindValues widens it to long and
         * readEntity narrows it back with getInt.
         */
        public final static Property Count = new Property(5, Integer.class, "count", false, "COUNT");
    }

    /**
     * Null when built with the one-argument constructor, and attached entities then get a null
     * session, so their delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    public UserCellarDao(DaoConfig config) {
        super(config);
    }

    public UserCellarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists false gives plain CREATE TABLE "USER_CELLAR" (...), which fails
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CELLAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_AT\" INTEGER ," + // 1: created_at
                "\"LOCAL_CELLAR_ID\" INTEGER ," + // 2: local_cellar_id
                "\"TYPE\" TEXT ," + // 3: type
                "\"COMMENT\" TEXT ," + // 4: comment
                "\"COUNT\" INTEGER);"); // 5: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CELLAR\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCellar entity) {
        // Sets every parameter back to NULL, so any field left unbound below stores NULL instead
        // of a value from a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 NULL lets SQLite choose the INTEGER PRIMARY KEY;
        // updateKeyAfterInsert then stores the chosen id in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Epoch milliseconds from Date.getTime(); readEntity turns them back into a Date
            // without loss.
            stmt.bindLong(2, created_at.getTime());
        }
        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(3, local_cellar_id);
        }
        CellarHistoryType type = entity.getType();
        if (type != null) {
            // Stores the name() text, and readEntity maps it back with valueOf. Renaming a
            // constant therefore leaves stored rows whose text valueOf no longer matches.
            stmt.bindString(4, type.name());
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCellar entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(2, created_at.getTime());
        }
        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(3, local_cellar_id);
        }
        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type.name());
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset+0 is read; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCellar readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal. With offset 0, TYPE comes from cursor
        // column 3 but was bound as parameter 4, because binding is 1-based. Every column is
        // checked with isNull, so NULL becomes a null field.
        UserCellar entity = new UserCellar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // created_at
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // local_cellar_id
            cursor.isNull(offset + 3) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 3)), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCellar entity, int offset) {
        // Refills an existing instance from the row instead of constructing a new one, keeping the
        // same object identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLocal_cellar_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 3)));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserCellar entity, long rowId) {
        // rowId is the id SQLite generated for the new row; writing it into the entity makes
        // getKey and hasKey report it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCellar entity) {
        // A null entity gives a null key; hasKey, by contrast, dereferences its argument and needs
        // a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserCellar entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserCellar entity) {
        // Registers the entity with the base class, then sets its session, which also gives the
        // entity its UserCellarDao for the active methods.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
