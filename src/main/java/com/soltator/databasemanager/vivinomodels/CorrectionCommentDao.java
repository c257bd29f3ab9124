/*
 * Maps CorrectionComment objects to the two-column CORRECTION_COMMENT table for greenDAO's
 * AbstractDao, keyed by the Long id. The static createTable and dropTable manage the schema.
 * bindValues writes an entity into a statement for insert or update, and the readEntity pair
 * builds or refills an entity from a cursor. The key hooks read the id or store the row id SQLite
 * assigns, and attachEntity hands the session to each entity so its own delete, update and refresh
 * work.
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
 * DAO for table "CORRECTION_COMMENT".
 */
public class CorrectionCommentDao extends AbstractDao<CorrectionComment, Long> {

    public static final String TABLENAME = "CORRECTION_COMMENT";

    /**
     * Properties of entity CorrectionComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 match the cursor offsets used in readEntity, while statement
         * bind indexes are one higher because SQLite parameters start at 1; the key column is
         * named _id here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comment = new Property(1, String.class, "comment", false, "COMMENT");
    }

    private DaoSession daoSession;

    public CorrectionCommentDao(DaoConfig config) {
        super(config);
    }

    public CorrectionCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id column is INTEGER PRIMARY KEY, so SQLite treats it as the row id and fills it in
        // on insert when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTION_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMMENT\" TEXT);"); // 1: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTION_COMMENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CorrectionComment entity) {
        // Statements are reused between entities, so old bindings are cleared first; a null field
        // is then left unbound and stored as NULL instead of keeping an earlier entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(2, comment);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CorrectionComment entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(2, comment);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CorrectionComment readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; with offset 3, for
        // example, the id is read from column 3 and the comment from column 4.
        CorrectionComment entity = new CorrectionComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // comment
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CorrectionComment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(CorrectionComment entity, long rowId) {
        // Writes the row id from the insert back into the entity, so an entity inserted with a
        // null id ends up holding its assigned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CorrectionComment entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CorrectionComment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(CorrectionComment entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
