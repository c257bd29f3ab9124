/*
 * Maps ExpertReview objects to the EXPERT_REVIEW table for greenDAO's AbstractDao, using one
 * column order throughout. ID, EXPERT_ID, POINTS and VINTAGE_ID are ordinals 0 to 3 in Properties
 * and the table, and bind indexes 1 to 4. Besides the schema, binding and cursor-reading
 * overrides, it answers the to-many lookup of reviews by vintage id, building that query once and
 * reusing it. Entities it loads or inserts receive the session, which ExpertReview needs to
 * resolve its expertReviewer.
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
 * DAO for table "EXPERT_REVIEW".
 */
public class ExpertReviewDao extends AbstractDao<ExpertReview, Long> {

    public static final String TABLENAME = "EXPERT_REVIEW";

    /**
     * Properties of entity ExpertReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * A plain INTEGER column holding an ExpertReviewer key; the table declares no foreign key
         * constraint, so only ExpertReview's own code keeps the link.
         */
        public final static Property ExpertId = new Property(1, Long.class, "expertId", false, "EXPERT_ID");
        public final static Property Points = new Property(2, Integer.class, "points", false, "POINTS");
        public final static Property VintageId = new Property(3, Long.class, "vintageId", false, "VINTAGE_ID");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity then passes null, and
     * entities stay detached and cannot resolve their reviewer.
     */
    private DaoSession daoSession;

    public ExpertReviewDao(DaoConfig config) {
        super(config);
    }

    public ExpertReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXPERT_ID\" INTEGER ," + // 1: expertId
                "\"POINTS\" INTEGER ," + // 2: points
                "\"VINTAGE_ID\" INTEGER);"); // 3: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_REVIEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertReview entity) {
        // Unbound parameters stay NULL after clearing, so each null field is stored as NULL
        // instead of a value left over from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long expertId = entity.getExpertId();
        if (expertId != null) {
            stmt.bindLong(2, expertId);
        }
        Integer points = entity.getPoints();
        if (points != null) {
            // The Integer points value is widened to long because bindLong is the only integer
            // bind.
            stmt.bindLong(3, points);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(4, vintageId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertReview entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long expertId = entity.getExpertId();
        if (expertId != null) {
            stmt.bindLong(2, expertId);
        }
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(3, points);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(4, vintageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExpertReview readEntity(Cursor cursor, int offset) {
        // Columns start at offset: with offset 4 the id is column 4 and vintageId is column 7;
        // NULL columns become null fields.
        ExpertReview entity = new ExpertReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // expertId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // points
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // vintageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpertReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpertId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPoints(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVintageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(ExpertReview entity, long rowId) {
        // Stores the assigned row id as the key so the object can be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpertReview entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ExpertReview entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ExpertReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "expertReviewList" to-many relationship of Vintage. */
    public List<ExpertReview> _queryVintage_ExpertReviewList(long id) {
        // The query is built lazily under the DAO's lock, so concurrent first callers build it
        // only once.
        synchronized (this) {
            if (vintage_ExpertReviewListQuery == null) {
                QueryBuilder<ExpertReview> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real vintage id is set on each call
                // below.
                queryBuilder.where(Properties.VintageId.eq(null));
                vintage_ExpertReviewListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by this thread, so setting its parameter does not
        // disturb the same query in use elsewhere.
        Query<ExpertReview> query = vintage_ExpertReviewListQuery.forCurrentThread();
        query.setParameter(0, id);
        // Returns every review whose VINTAGE_ID equals id; an id with no matching rows yields an
        // empty list.
        return query.list();
    }

    /**
     * Shared, lazily built query; it is written only inside the synchronized block above.
     */
    private Query<ExpertReview> vintage_ExpertReviewListQuery;

}
