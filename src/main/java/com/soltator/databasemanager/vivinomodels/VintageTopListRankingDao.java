/*
 * Persists VintageTopListRanking entities in VINTAGE_TOP_LIST_RANKING, where all five columns are
 * nullable, and serves the query that lists the rankings belonging to one vintage. AbstractDao
 * calls bindValues to fill insert and update statements, readKey and readEntity to build entities
 * from cursor rows, and updateKeyAfterInsert and attachEntity afterwards; attachEntity gives each
 * entity the session it needs to load its TopList. The ranking-list query is built once on first
 * use, cached in a field, and given a new parameter on every call.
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
 * DAO for table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRankingDao extends AbstractDao<VintageTopListRanking, Long> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    /**
     * Properties of entity VintageTopListRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property VintageId = new Property(1, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "RANK");
        /**
         * The entity's lazy getTopList loads the related TopList by the value in this column.
         */
        public final static Property TopListId = new Property(3, Long.class, "topListId", false, "TOP_LIST_ID");
        public final static Property Previous_rank = new Property(4, Integer.class, "previous_rank", false, "PREVIOUS_RANK");
    }

    private DaoSession daoSession;

    public VintageTopListRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageTopListRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is nullable, so SQLite assigns row ids to entities inserted without one;
        // VINTAGE_ID and TOP_LIST_ID are plain INTEGER columns with no foreign-key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_TOP_LIST_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VINTAGE_ID\" INTEGER ," + // 1: vintageId
                "\"RANK\" INTEGER ," + // 2: rank
                "\"TOP_LIST_ID\" INTEGER ," + // 3: topListId
                "\"PREVIOUS_RANK\" INTEGER);"); // 4: previous_rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_TOP_LIST_RANKING\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageTopListRanking entity) {
        // Clearing first keeps skipped null fields as SQL NULL rather than the previous entity's
        // values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(2, vintageId);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            // Integer ranks are bound with bindLong and read back with getInt, so stored ranks
            // must fit in an int.
            stmt.bindLong(3, rank);
        }
        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(4, topListId);
        }
        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(5, previous_rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageTopListRanking entity) {
        // This must stay identical to the DatabaseStatement variant above, since AbstractDao may
        // use either statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(2, vintageId);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(3, rank);
        }
        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(4, topListId);
        }
        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(5, previous_rank);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageTopListRanking readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order id, vintageId, rank, topListId,
        // previous_rank; moving a column means changing this order and the offsets together.
        VintageTopListRanking entity = new VintageTopListRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vintageId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // rank
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // topListId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // previous_rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageTopListRanking entity, int offset) {
        // Overwrites every field of the existing instance, but leaves the cached TopList alone;
        // getTopList reloads it if topListId changed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTopListId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPrevious_rank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageTopListRanking entity, long rowId) {
        // Writes the assigned row id into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageTopListRanking entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VintageTopListRanking entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(VintageTopListRanking entity) {
        super.attachEntity(entity);
        // Without this, a loaded entity has no session, so getTopList returns only what was set,
        // and delete, update and refresh throw.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "vintageTopListRankingList" to-many relationship of Vintage. */
    public List<VintageTopListRanking> _queryVintage_VintageTopListRankingList(long id) {
        // The lock lets only one thread build and store the shared query; later calls skip the
        // build.
        synchronized (this) {
            if (vintage_VintageTopListRankingListQuery == null) {
                QueryBuilder<VintageTopListRanking> queryBuilder = queryBuilder();
                // This VINTAGE_ID comparison is parameter 0 of the built query, which each call
                // sets to the requested vintage id.
                queryBuilder.where(Properties.VintageId.eq(null));
                vintage_VintageTopListRankingListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting its
        // parameter does not disturb other threads using the shared built query.
        Query<VintageTopListRanking> query = vintage_VintageTopListRankingListQuery.forCurrentThread();
        // Example: an id of 12 returns every row whose VINTAGE_ID is 12, or an empty list if there
        // is none.
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * The method above builds this lazily under the DAO's lock, and it is reused for the DAO's
     * lifetime.
     */
    private Query<VintageTopListRanking> vintage_VintageTopListRankingListQuery;

}
