/*
 * Maps GrapeToVintage objects to rows of the GRAPE_TO_VINTAGE SQLite table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and refreshes.
 * bindValues writes the fields into a statement by 1-based parameter index, while readKey and
 * readEntity read them back by cursor offset. Both follow the column order set by Properties and
 * createTable. After an insert, updateKeyAfterInsert copies the new row ID into the entity, and
 * attachEntity passes this DAO's session to each entity it tracks.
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
 * DAO for table "GRAPE_TO_VINTAGE".
 */
public class GrapeToVintageDao extends AbstractDao<GrapeToVintage, Long> {

    public static final String TABLENAME = "GRAPE_TO_VINTAGE";

    /**
     * Properties of entity GrapeToVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable, the bind indexes 1 to 4 and
         * the cursor offsets. GrapeId is the only primitive type here, which matches its NOT NULL
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property VintageId = new Property(2, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Percentage = new Property(3, Float.class, "percentage", false, "PERCENTAGE");
    }

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and attachEntity then passes null on.
     */
    private DaoSession daoSession;

    public GrapeToVintageDao(DaoConfig config) {
        super(config);
    }

    public GrapeToVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the call succeeds on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_VINTAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER NOT NULL ," + // 1: grapeId
                "\"VINTAGE_ID\" INTEGER ," + // 2: vintageId
                "\"PERCENTAGE\" REAL);"); // 3: percentage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_VINTAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToVintage entity) {
        // Statements are reused from one entity to the next, so old values are cleared first. Any
        // parameter left unbound then goes in as NULL, and a NULL _id lets SQLite choose a new row
        // ID.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // grapeId is a primitive long, so it is always bound; this satisfies the NOT NULL column.
        stmt.bindLong(2, entity.getGrapeId());
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
        Float percentage = entity.getPercentage();
        if (percentage != null) {
            // The Float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat.
            stmt.bindDouble(4, percentage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToVintage entity) {
        // This overload holds the same mapping for a plain SQLiteStatement, so both overloads must
        // change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
        Float percentage = entity.getPercentage();
        if (percentage != null) {
            stmt.bindDouble(4, percentage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. Only _id at offset + 0 is
        // read, and a NULL cell gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToVintage readEntity(Cursor cursor, int offset) {
        // GRAPE_ID is read without an isNull check because its column is NOT NULL. The other three
        // columns map NULL to null.
        GrapeToVintage entity = new GrapeToVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintageId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3) // percentage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToVintage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPercentage(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToVintage entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so SQLite makes it the rowid. If an entity was
        // inserted with a null id and got row 42, getId() afterwards returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToVintage entity) {
        // A null entity gives null here, while hasKey dereferences its argument and throws
        // NullPointerException on null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrapeToVintage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(GrapeToVintage entity) {
        // The base class registers the entity first, and then the entity receives this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
