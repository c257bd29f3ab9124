/*
 * Maps QuickCompare objects to the QUICK_COMPARE table for greenDAO. It creates and drops the
 * table, binds an entity's four fields into statements, reads rows back from cursors, and writes
 * the new row id into the entity after an insert. Property ordinal n is SQL column n, cursor
 * column offset+n, and statement parameter n+1. Entities the base DAO attaches receive this DAO's
 * session, which their relation getters and their delete, update and refresh methods depend on.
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
 * DAO for table "QUICK_COMPARE".
 */
public class QuickCompareDao extends AbstractDao<QuickCompare, Long> {

    public static final String TABLENAME = "QUICK_COMPARE";

    /**
     * Properties of entity QuickCompare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedOn = new Property(1, java.util.Date.class, "createdOn", false, "CREATED_ON");
        public final static Property Label_id = new Property(2, Long.class, "label_id", false, "LABEL_ID");
        public final static Property User_vintage_id = new Property(3, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
    }

    /**
     * Null when built with the one-argument constructor; attached entities then get no session,
     * and their delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    public QuickCompareDao(DaoConfig config) {
        super(config);
    }

    public QuickCompareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid. LABEL_ID and USER_VINTAGE_ID are plain
        // INTEGER columns with no foreign key constraint, so the entity's getters resolve them,
        // not SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_COMPARE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_ON\" INTEGER ," + // 1: createdOn
                "\"LABEL_ID\" INTEGER ," + // 2: label_id
                "\"USER_VINTAGE_ID\" INTEGER);"); // 3: user_vintage_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_COMPARE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickCompare entity) {
        // Resetting every parameter to NULL first means a null field is stored as NULL rather than
        // as a value left from the previous entity bound to the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // Dates are stored as epoch milliseconds, so a Date of 1500 ms binds 1500 and
            // readEntity rebuilds it with new Date(long).
            stmt.bindLong(2, createdOn.getTime());
        }
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickCompare entity) {
        // Keep this in step with the DatabaseStatement overload above: same parameters, same
        // order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(2, createdOn.getTime());
        }
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset is read, so key lookups need not decode the other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuickCompare readEntity(Cursor cursor, int offset) {
        // isNull is tested before every getter because getLong returns a primitive; a NULL
        // CREATED_ON therefore becomes a null Date.
        QuickCompare entity = new QuickCompare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createdOn
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // label_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // user_vintage_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuickCompare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedOn(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLabel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_vintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(QuickCompare entity, long rowId) {
        // With a null id SQLite assigns the rowid, say 42, and the entity's id becomes 42 so it
        // can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuickCompare entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QuickCompare entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(QuickCompare entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
