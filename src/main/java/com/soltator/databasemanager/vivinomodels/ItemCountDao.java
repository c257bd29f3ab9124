/*
 * Maps ItemCount objects to rows of the ITEM_COUNT table, which is keyed by a text id the caller
 * supplies and holds one non-null integer count. The static createTable and dropTable methods
 * manage the schema. bindValues writes an entity into an insert or update statement, and readKey
 * and the readEntity methods turn a cursor row back into an entity. The column order in
 * Properties, in the CREATE statement and in the cursor offsets must stay identical. Every entity
 * this DAO attaches also receives the DaoSession.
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
 * DAO for table "ITEM_COUNT".
 */
public class ItemCountDao extends AbstractDao<ItemCount, String> {

    public static final String TABLENAME = "ITEM_COUNT";

    /**
     * Properties of entity ItemCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the text primary key stored in column _id. Each ordinal equals the cursor
         * offset and is one less than the statement parameter number.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
    }

    private DaoSession daoSession;

    public ItemCountDao(DaoConfig config) {
        super(config);
    }

    public ItemCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COUNT is NOT NULL because the entity holds a primitive int, so there is always a value
        // to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_COUNT\" (" + //
                "\"_id\" TEXT PRIMARY KEY ," + // 0: id
                "\"COUNT\" INTEGER NOT NULL);"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_COUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemCount entity) {
        // A statement is reused for many entities, so bindings are cleared first. A null id then
        // leaves parameter 1 as NULL instead of keeping the previous entity's id.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCount());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, and the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemCount entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor. A NULL id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ItemCount readEntity(Cursor cursor, int offset) {
        ItemCount entity = new ItemCount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemCount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(ItemCount entity, long rowId) {
        // The key is a TEXT column, so it is not SQLite's row id. The insert's rowId is ignored
        // and the entity keeps the id it was given.
        return entity.getId();
    }

    @Override
    public String getKey(ItemCount entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ItemCount entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ItemCount entity) {
        super.attachEntity(entity);
        // The base class registers the entity first, and then the entity gets the session it needs
        // for its own operations.
        entity.__setDaoSession(daoSession);
    }

}
