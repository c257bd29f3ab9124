/*
 * Maps Grape objects to rows of the GRAPE table through greenDAO's AbstractDao. Properties fixes
 * each field's column and position, and createTable builds the matching schema. bindValues writes
 * an entity's fields into an insert or update statement, and readEntity turns a cursor row back
 * into a Grape. After an insert, the rowid SQLite assigns is copied into the entity, and
 * attachEntity hands loaded entities the session. Three join queries fetch the grapes linked to a
 * Corrections, Vintage or Wine row through the GrapeTo* link tables; each is built once on first
 * use and then reused per thread.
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
 * DAO for table "GRAPE".
 */
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each property is its column offset in a cursor row and one less than its
         * bind index; for example Wines_count has ordinal 3, so it is read at offset + 3 and bound
         * at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
        public final static Property Has_detailed_info = new Property(4, Boolean.class, "has_detailed_info", false, "HAS_DETAILED_INFO");
    }

    /**
     * Held only to pass on to entities in attachEntity; it stays null when the single-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    public GrapeDao(DaoConfig config) {
        super(config);
    }

    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts with CREATE TABLE IF NOT EXISTS, so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with
        // no bound id gets a new key; the Boolean field is stored in an INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SEO_NAME\" TEXT ," + // 2: seo_name
                "\"WINES_COUNT\" INTEGER ," + // 3: wines_count
                "\"HAS_DETAILED_INFO\" INTEGER);"); // 4: has_detailed_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grape entity) {
        // Clearing first resets every parameter to NULL, so a null field simply stays unbound and
        // is stored as NULL rather than keeping a value bound for the previous entity on this
        // reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
        Boolean has_detailed_info = entity.getHas_detailed_info();
        if (has_detailed_info != null) {
            // True is stored as 1 and false as 0; readEntity reads any non-zero value back as
            // true, so a stored 2 would also load as true.
            stmt.bindLong(5, has_detailed_info ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grape entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
        Boolean has_detailed_info = entity.getHas_detailed_info();
        if (has_detailed_info != null) {
            stmt.bindLong(5, has_detailed_info ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so offset points at ID; a NULL key yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading because the Cursor getters return 0 for
        // NULL; for example a NULL WINES_COUNT gives a null Integer instead of 0.
        Grape entity = new Grape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wines_count
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // has_detailed_info
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHas_detailed_info(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Grape entity, long rowId) {
        // Copies the rowid of the inserted row into the entity, so an entity inserted with a null
        // id carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Grape entity) {
        // Returns null for a null entity, while hasKey below expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Grape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Grape entity) {
        // The parent attaches first; the entity then gets the session so its own relation and
        // active operations can reach other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Corrections. */
    public List<Grape> _queryCorrections_GrapeList(Long userVintageId) {
        // The query is built at most once, under a lock on this DAO, so concurrent first callers
        // cannot both build it.
        synchronized (this) {
            if (corrections_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                queryBuilder.join(GrapeToCorrections.class, GrapeToCorrectionsDao.Properties.GrapeId)
                    .where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(userVintageId));
                corrections_GrapeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting its parameter
        // does not disturb other threads using the same built query.
        Query<Grape> query = corrections_GrapeListQuery.forCurrentThread();
        // Example: a first call with 7 builds the query around 7; a later call with 9 sets
        // parameter 0 to 9 and lists only the grapes joined to that id.
        query.setParameter(0, userVintageId);
        return query.list();
    }

    /**
     * Cached join query for the Corrections relation; null until its first use.
     */
    private Query<Grape> corrections_GrapeListQuery;

    /** Internal query to resolve the "grapeList" to-many relationship of Vintage. */
    public List<Grape> _queryVintage_GrapeList(long id) {
        // Same build-once pattern as the Corrections query, here joining through GrapeToVintage on
        // its grape id and filtering on its vintage id.
        synchronized (this) {
            if (vintage_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                queryBuilder.join(GrapeToVintage.class, GrapeToVintageDao.Properties.GrapeId)
                    .where(GrapeToVintageDao.Properties.VintageId.eq(id));
                vintage_GrapeListQuery = queryBuilder.build();
            }
        }
        Query<Grape> query = vintage_GrapeListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Cached query for the Vintage relation, built on first use.
     */
    private Query<Grape> vintage_GrapeListQuery;

    /** Internal query to resolve the "grapeList" to-many relationship of Wine. */
    public List<Grape> _queryWine_GrapeList(long id) {
        // Same build-once pattern, joining through GrapeToWine on its grape id and filtering on
        // its wine id.
        synchronized (this) {
            if (wine_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                queryBuilder.join(GrapeToWine.class, GrapeToWineDao.Properties.GrapeId)
                    .where(GrapeToWineDao.Properties.WineId.eq(id));
                wine_GrapeListQuery = queryBuilder.build();
            }
        }
        Query<Grape> query = wine_GrapeListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Cached query for the Wine relation, built on first use.
     */
    private Query<Grape> wine_GrapeListQuery;

}
