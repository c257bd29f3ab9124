/*
 * Stores GrapeToCorrections link rows in the GRAPE_TO_CORRECTIONS table, which has a key column
 * "_id" and two nullable id columns. Properties fixes column names and positions, createTable
 * builds the schema, bindValues writes the three ids into a statement by position, and readEntity
 * reads a cursor row back. After an insert the assigned rowid is copied into the entity, and
 * attachEntity hands it the session so its own delete, update and refresh work. GrapeDao reads
 * this table by joining on GrapeId and filtering on CorrectionsId.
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
 * DAO for table "GRAPE_TO_CORRECTIONS".
 */
public class GrapeToCorrectionsDao extends AbstractDao<GrapeToCorrections, Long> {

    public static final String TABLENAME = "GRAPE_TO_CORRECTIONS";

    /**
     * Properties of entity GrapeToCorrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id" here, unlike the "ID" column of GRAPE; ordinals 0 to 2 are
         * the cursor offsets and, plus one, the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CorrectionsId = new Property(1, Long.class, "correctionsId", false, "CORRECTIONS_ID");
        public final static Property GrapeId = new Property(2, Long.class, "grapeId", false, "GRAPE_ID");
    }

    /**
     * Passed to each attached entity; null when the one-argument constructor is used, and then
     * attached entities cannot run delete, update or refresh.
     */
    private DaoSession daoSession;

    public GrapeToCorrectionsDao(DaoConfig config) {
        super(config);
    }

    public GrapeToCorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY aliases the SQLite rowid, so inserting with a null id gets
        // a fresh key; the two link columns carry no constraint or foreign key.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_CORRECTIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CORRECTIONS_ID\" INTEGER ," + // 1: correctionsId
                "\"GRAPE_ID\" INTEGER);"); // 2: grapeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_CORRECTIONS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToCorrections entity) {
        // Clearing resets all parameters to NULL, so a null correctionsId or grapeId is stored as
        // NULL rather than as a value left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long correctionsId = entity.getCorrectionsId();
        if (correctionsId != null) {
            stmt.bindLong(2, correctionsId);
        }
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(3, grapeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToCorrections entity) {
        // Same mapping for the platform SQLiteStatement; both versions must use the same indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long correctionsId = entity.getCorrectionsId();
        if (correctionsId != null) {
            stmt.bindLong(2, correctionsId);
        }
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(3, grapeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the "_id" column at the row's offset; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToCorrections readEntity(Cursor cursor, int offset) {
        // Every column is NULL-checked first because getLong returns 0 for NULL, which would turn
        // a missing id into 0.
        GrapeToCorrections entity = new GrapeToCorrections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // correctionsId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // grapeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToCorrections entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCorrectionsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGrapeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToCorrections entity, long rowId) {
        // Writes the new rowid back, so the entity's id is set once the insert returns.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToCorrections entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrapeToCorrections entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(GrapeToCorrections entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session; GrapeToCorrections then looks up its own DAO from
        // it.
        entity.__setDaoSession(daoSession);
    }

}
