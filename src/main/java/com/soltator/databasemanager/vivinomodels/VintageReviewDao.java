/*
 * Persists VintageReview entities in VINTAGE_REVIEW, a table with a single key column named _id.
 * greenDAO's AbstractDao calls bindValues to fill statements, readKey and readEntity to turn
 * cursor rows back into entities, updateKeyAfterInsert to store the new row id, and attachEntity
 * to hand the session to each entity it tracks.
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
 * DAO for table "VINTAGE_REVIEW".
 */
public class VintageReviewDao extends AbstractDao<VintageReview, Long> {

    public static final String TABLENAME = "VINTAGE_REVIEW";

    /**
     * Properties of entity VintageReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, unlike the ID column of the sibling tables, so queries on
         * this table must go through this Property rather than a literal column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    private DaoSession daoSession;

    public VintageReviewDao(DaoConfig config) {
        super(config);
    }

    public VintageReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column has no NOT NULL, so a row inserted with a NULL id gets SQLite's row id as
        // its key.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_REVIEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageReview entity) {
        // After clearing, a null id leaves parameter 1 as NULL so SQLite picks the key; a set id
        // such as 42 is inserted as 42.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageReview entity) {
        // This must stay identical to the DatabaseStatement variant above, since AbstractDao may
        // use either statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageReview readEntity(Cursor cursor, int offset) {
        // A NULL key column becomes a null id, matching how bindValues skips a null id.
        VintageReview entity = new VintageReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageReview entity, long rowId) {
        // Writes the row id back, so an entity inserted with a null id holds its assigned key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageReview entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VintageReview entity) {
        // A null id means the entity has not been given a key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(VintageReview entity) {
        super.attachEntity(entity);
        // Gives the entity its session after the base bookkeeping, so its delete, update and
        // refresh work.
        entity.__setDaoSession(daoSession);
    }

}
