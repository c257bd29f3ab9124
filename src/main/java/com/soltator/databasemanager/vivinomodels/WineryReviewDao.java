/*
 * Maps WineryReview objects to and from the WINERY_REVIEW table for greenDAO's AbstractDao, which
 * drives each operation and calls the hooks here. bindValues writes id, reviewId and vintageId to
 * parameters 1 to 3. readKey and readEntity read the same three columns from a cursor at a given
 * offset. After an insert, updateKeyAfterInsert stores the SQLite row id in the entity, and
 * attachEntity hands the entity its session. Column order in createTable, Properties ordinals,
 * bind indexes and cursor offsets must stay aligned.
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
 * DAO for table "WINERY_REVIEW".
 */
public class WineryReviewDao extends AbstractDao<WineryReview, Long> {

    public static final String TABLENAME = "WINERY_REVIEW";

    /**
     * Properties of entity WineryReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is _id rather than ID; raw SQL against this table must use that name,
         * while QueryBuilder takes it from this Property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReviewId = new Property(1, Long.class, "reviewId", false, "REVIEW_ID");
        public final static Property VintageId = new Property(2, Long.class, "vintageId", false, "VINTAGE_ID");
    }

    private DaoSession daoSession;

    public WineryReviewDao(DaoConfig config) {
        super(config);
    }

    public WineryReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY and so the SQLite row id; REVIEW_ID and VINTAGE_ID have no
        // constraints or references and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REVIEW_ID\" INTEGER ," + // 1: reviewId
                "\"VINTAGE_ID\" INTEGER);"); // 2: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_REVIEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryReview entity) {
        // Clearing resets all three parameters to NULL, so a null field below is written as NULL
        // rather than a value left from the previous entity bound to this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(2, reviewId);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryReview entity) {
        // Must stay in step with the DatabaseStatement overload: parameter n holds the property
        // with ordinal n-1.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(2, reviewId);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineryReview readEntity(Cursor cursor, int offset) {
        // Reads columns starting at offset, so the same code serves a plain query at offset 0 and
        // a join where this entity's columns begin later, for example offset 4 giving _id at 4 and
        // vintageId at 6.
        WineryReview entity = new WineryReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reviewId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vintageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineryReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReviewId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineryReview entity, long rowId) {
        // Called after an insert with the new row id; a review inserted with a null id becomes,
        // say, id 12 here, which update and refresh then use to find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineryReview entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineryReview entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineryReview entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity; the entity gets a DAO only if this DAO
        // was built with a session.
        entity.__setDaoSession(daoSession);
    }

}
