/*
 * Maps GrapeToWineStyle objects to rows of the GRAPE_TO_WINE_STYLE table for greenDAO's
 * AbstractDao. bindValues and the two readEntity methods convert between entity fields and columns
 * in one shared order, with the Boolean typically stored as INTEGER 1 or 0. After an insert,
 * updateKeyAfterInsert writes the new row ID back, and attachEntity hands out this DAO's session.
 * _queryWineStyle_GrapeToWineStyleList builds one query, keeps it in a field shared by all
 * callers, and returns every row whose WINE_STYLE_ID equals a given id.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GRAPE_TO_WINE_STYLE".
 */
public class GrapeToWineStyleDao extends AbstractDao<GrapeToWineStyle, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE_STYLE";

    /**
     * Properties of entity GrapeToWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the createTable column order, the bind indexes 1 to 4 and the
         * cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Typically = new Property(1, Boolean.class, "typically", false, "TYPICALLY");
        public final static Property GrapeId = new Property(2, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property WineStyleId = new Property(3, Long.class, "wineStyleId", false, "WINE_STYLE_ID");
    }

    /**
     * Only the two-argument constructor sets this. Otherwise attachEntity passes null, and
     * GrapeToWineStyle.__setDaoSession then leaves the entity detached.
     */
    private DaoSession daoSession;

    public GrapeToWineStyleDao(DaoConfig config) {
        super(config);
    }

    public GrapeToWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean storage class, so TYPICALLY is declared INTEGER and holds 1, 0 or
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPICALLY\" INTEGER ," + // 1: typically
                "\"GRAPE_ID\" INTEGER ," + // 2: grapeId
                "\"WINE_STYLE_ID\" INTEGER);"); // 3: wineStyleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE_STYLE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToWineStyle entity) {
        // Cleared first so that a reused statement binds NULL, rather than an earlier entity's
        // value, for each null field.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean typically = entity.getTypically();
        if (typically != null) {
            // true becomes 1 and false becomes 0; a null Boolean stays unbound, so it is stored as
            // NULL.
            stmt.bindLong(2, typically ? 1L : 0L);
        }
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(3, grapeId);
        }
        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(4, wineStyleId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToWineStyle entity) {
        // This overload holds the same mapping for SQLiteStatement, so both overloads must change
        // together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Boolean typically = entity.getTypically();
        if (typically != null) {
            stmt.bindLong(2, typically ? 1L : 0L);
        }
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(3, grapeId);
        }
        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(4, wineStyleId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset + 0, and NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToWineStyle readEntity(Cursor cursor, int offset) {
        // typically is read with getShort and compared against 0, so any nonzero value, such as 2,
        // reads back as true, and NULL stays null.
        GrapeToWineStyle entity = new GrapeToWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // typically
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // grapeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // wineStyleId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToWineStyle entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypically(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setGrapeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWineStyleId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToWineStyle entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is the SQLite rowid; the inserted entity gets it as
        // its id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToWineStyle entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GrapeToWineStyle entity) {
        // Throws NullPointerException on a null entity, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(GrapeToWineStyle entity) {
        super.attachEntity(entity);
        // The entity gets the session after the base class has registered it.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "grapeToWineStyleList" to-many relationship of WineStyle. */
    public List<GrapeToWineStyle> _queryWineStyle_GrapeToWineStyleList(Long id) {
        // The query is built once under the DAO's lock, so two threads arriving together cannot
        // both build it. Later calls skip the builder.
        synchronized (this) {
            if (wineStyle_GrapeToWineStyleListQuery == null) {
                QueryBuilder<GrapeToWineStyle> queryBuilder = queryBuilder();
                // The WINE_STYLE_ID condition becomes query parameter 0, which every call sets
                // below.
                queryBuilder.where(Properties.WineStyleId.eq(null));
                wineStyle_GrapeToWineStyleListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for this thread, so setParameter here does not
        // disturb the same query on another thread. For example, id 3 lists every row whose
        // WINE_STYLE_ID is 3.
        Query<GrapeToWineStyle> query = wineStyle_GrapeToWineStyleListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Stays null until the first call, and is created under synchronized (this).
     */
    private Query<GrapeToWineStyle> wineStyle_GrapeToWineStyleListQuery;

}
