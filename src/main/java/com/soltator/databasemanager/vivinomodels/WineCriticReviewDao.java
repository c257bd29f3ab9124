/*
 * Maps WineCriticReview entities to the WINE_CRITIC_REVIEW table for greenDAO's AbstractDao, keyed
 * by the Long ID column. Dates are stored as epoch milliseconds and floats as REAL. The write path
 * (bindValues) and the read path (readEntity) convert them the same way, so a stored entity comes
 * back equal. The DAO also answers the to-many lookup of reviews by vintage id. For that it builds
 * one parameterized query the first time and reuses a per-thread copy of it on later calls.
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
 * DAO for table "WINE_CRITIC_REVIEW".
 */
public class WineCriticReviewDao extends AbstractDao<WineCriticReview, Long> {

    public static final String TABLENAME = "WINE_CRITIC_REVIEW";

    /**
     * Properties of entity WineCriticReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property position N matches bind index N+1 and cursor column offset+N below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Reviewed_at = new Property(1, java.util.Date.class, "reviewed_at", false, "REVIEWED_AT");
        public final static Property Score = new Property(2, Float.class, "score", false, "SCORE");
        public final static Property Score_normalized = new Property(3, Float.class, "score_normalized", false, "SCORE_NORMALIZED");
        public final static Property Wine_critic_id = new Property(4, Long.class, "wine_critic_id", false, "WINE_CRITIC_ID");
        public final static Property Vintage_id = new Property(5, Long.class, "vintage_id", false, "VINTAGE_ID");
    }

    private DaoSession daoSession;

    public WineCriticReviewDao(DaoConfig config) {
        super(config);
    }

    public WineCriticReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REVIEWED_AT is INTEGER because dates are written as milliseconds; SCORE and
        // SCORE_NORMALIZED are REAL because floats are bound as doubles.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REVIEWED_AT\" INTEGER ," + // 1: reviewed_at
                "\"SCORE\" REAL ," + // 2: score
                "\"SCORE_NORMALIZED\" REAL ," + // 3: score_normalized
                "\"WINE_CRITIC_ID\" INTEGER ," + // 4: wine_critic_id
                "\"VINTAGE_ID\" INTEGER);"); // 5: vintage_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC_REVIEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCriticReview entity) {
        // Previous bindings are cleared so a null field ends up as NULL and not as the last
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date reviewed_at = entity.getReviewed_at();
        if (reviewed_at != null) {
            // Date becomes its millisecond value, the inverse of new Date(long) in readEntity.
            stmt.bindLong(2, reviewed_at.getTime());
        }
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double for binding and narrowed back by getFloat on read.
            stmt.bindDouble(3, score);
        }
        Float score_normalized = entity.getScore_normalized();
        if (score_normalized != null) {
            stmt.bindDouble(4, score_normalized);
        }
        Long wine_critic_id = entity.getWine_critic_id();
        if (wine_critic_id != null) {
            stmt.bindLong(5, wine_critic_id);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(6, vintage_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCriticReview entity) {
        // Mirrors the DatabaseStatement overload exactly; both must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date reviewed_at = entity.getReviewed_at();
        if (reviewed_at != null) {
            stmt.bindLong(2, reviewed_at.getTime());
        }
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(3, score);
        }
        Float score_normalized = entity.getScore_normalized();
        if (score_normalized != null) {
            stmt.bindDouble(4, score_normalized);
        }
        Long wine_critic_id = entity.getWine_critic_id();
        if (wine_critic_id != null) {
            stmt.bindLong(5, wine_critic_id);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(6, vintage_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ID sits at column offset+0 of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineCriticReview readEntity(Cursor cursor, int offset) {
        WineCriticReview entity = new WineCriticReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // reviewed_at
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // score_normalized
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // wine_critic_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // vintage_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineCriticReview entity, int offset) {
        // Overwrites an existing instance from the row, which is how refresh reloads it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReviewed_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setScore(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setScore_normalized(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        // Only the key is reset; a cached wineCritic is replaced on the next getWineCritic through
        // the key check.
        entity.setWine_critic_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVintage_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineCriticReview entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so later update and delete calls can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineCriticReview entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineCriticReview entity) {
        // False until the entity has been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update can be called on review entities.
        return true;
    }

    @Override
    protected final void attachEntity(WineCriticReview entity) {
        super.attachEntity(entity);
        // The session lets the entity resolve getWineCritic and run its own delete, update and
        // refresh.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "wineCriticReviewList" to-many relationship of Vintage. */
    public List<WineCriticReview> _queryVintage_WineCriticReviewList(long id) {
        // The query is built once under the DAO lock, so concurrent first calls do not each create
        // one.
        synchronized (this) {
            if (vintage_WineCriticReviewListQuery == null) {
                QueryBuilder<WineCriticReview> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call fills it with the vintage id
                // through setParameter.
                queryBuilder.where(Properties.Vintage_id.eq(null));
                vintage_WineCriticReviewListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads using the shared query.
        Query<WineCriticReview> query = vintage_WineCriticReviewListQuery.forCurrentThread();
        query.setParameter(0, id);
        // Returns every review whose VINTAGE_ID equals id, or an empty list when there are none.
        return query.list();
    }

    /**
     * Built on the first relationship lookup and then shared; read and written only inside the
     * synchronized block above.
     */
    private Query<WineCriticReview> vintage_WineCriticReviewListQuery;

}
