/*
 * Maps ExpertReviewer objects to the EXPERT_REVIEWER table for greenDAO's AbstractDao, and
 * ExpertReview uses it to load a review's reviewer by key. Its overrides share one column order:
 * ID, INITIALS and NAME at ordinals 0 to 2 and bind indexes 1 to 3. createTable, bindValues and
 * readEntity must therefore change together.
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
 * DAO for table "EXPERT_REVIEWER".
 */
public class ExpertReviewerDao extends AbstractDao<ExpertReviewer, Long> {

    public static final String TABLENAME = "EXPERT_REVIEWER";

    /**
     * Properties of entity ExpertReviewer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make ID the key column that readKey reads and load matches.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Initials = new Property(1, String.class, "initials", false, "INITIALS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    /**
     * Null when the one-argument constructor is used, in which case attached entities get no
     * session.
     */
    private DaoSession daoSession;

    public ExpertReviewerDao(DaoConfig config) {
        super(config);
    }

    public ExpertReviewerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's row id; INITIALS and NAME are TEXT and may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT_REVIEWER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INITIALS\" TEXT ," + // 1: initials
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_REVIEWER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertReviewer entity) {
        // Bindings are cleared first so a null initials or name is written as NULL, not as the
        // string bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(2, initials);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertReviewer entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; its indexes and
        // null handling must match that overload.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String initials = entity.getInitials();
        if (initials != null) {
            stmt.bindString(2, initials);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL ID comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExpertReviewer readEntity(Cursor cursor, int offset) {
        // With offset 0 the three fields come from columns 0, 1 and 2; a larger offset shifts all
        // three reads, e.g. offset 2 reads columns 2 to 4.
        ExpertReviewer entity = new ExpertReviewer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // initials
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpertReviewer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInitials(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ExpertReviewer entity, long rowId) {
        // Gives the inserted object its key so later update or delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpertReviewer entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ExpertReviewer entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ExpertReviewer entity) {
        super.attachEntity(entity);
        // Without this, the reviewer's delete, update and refresh would throw, since myDao would
        // stay null.
        entity.__setDaoSession(daoSession);
    }

}
