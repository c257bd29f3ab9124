/*
 * Maps Review objects to the REVIEW table through greenDAO's AbstractDao, keyed by LOCAL_ID, and
 * runs the join query that lists the reviews linked to one wine. bindValues writes the fields into
 * 11 statement parameters, turning the Date into epoch milliseconds and the Float into a double.
 * The readEntity overloads reverse these conversions when reading a cursor. After an insert the
 * row id becomes local_id, and attachEntity gives each attached Review the session it needs for
 * its relation getters and for its delete, update and refresh. Column positions must stay aligned
 * across Properties, the DDL, both bindValues overloads and both readEntity overloads.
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
 * DAO for table "REVIEW".
 */
public class ReviewDao extends AbstractDao<Review, Long> {

    public static final String TABLENAME = "REVIEW";

    /**
     * Properties of entity Review.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id is the primary key. Id at position 1 is a plain column that queries can
         * filter on like any other.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property ActivityId = new Property(2, Long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * Declared as Date, but the column is INTEGER in createTable because values are stored as
         * milliseconds.
         */
        public final static Property Created_at = new Property(3, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Note = new Property(4, String.class, "note", false, "NOTE");
        public final static Property Rating = new Property(5, Float.class, "rating", false, "RATING");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
        public final static Property User_vintage_id = new Property(7, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property VintageId = new Property(8, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Language = new Property(9, String.class, "language", false, "LANGUAGE");
        public final static Property ColorMetadata = new Property(10, String.class, "colorMetadata", false, "COLOR_METADATA");
    }

    /**
     * Passed to each Review in attachEntity; it is null when the DAO is built with the
     * single-argument constructor.
     */
    private DaoSession daoSession;

    public ReviewDao(DaoConfig config) {
        super(config);
    }

    public ReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again is a no-op rather than an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"ACTIVITY_ID\" INTEGER ," + // 2: activityId
                "\"CREATED_AT\" INTEGER ," + // 3: created_at
                "\"NOTE\" TEXT ," + // 4: note
                "\"RATING\" REAL ," + // 5: rating
                "\"USER_ID\" INTEGER ," + // 6: userId
                "\"USER_VINTAGE_ID\" INTEGER ," + // 7: user_vintage_id
                "\"VINTAGE_ID\" INTEGER ," + // 8: vintageId
                "\"LANGUAGE\" TEXT ," + // 9: language
                "\"COLOR_METADATA\" TEXT);"); // 10: colorMetadata
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Review entity) {
        // Without the clear, a null field would keep the value bound for the previous entity on a
        // reused statement. With it, unbound parameters are NULL.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(3, activityId);
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Example: a Date 1000 ms after the epoch is stored as 1000 and read back as new
            // Date(1000), so the round trip is exact.
            stmt.bindLong(4, created_at.getTime());
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
        Float rating = entity.getRating();
        if (rating != null) {
            // The float widens to a double exactly; readEntity's getFloat narrows it back.
            stmt.bindDouble(6, rating);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(8, user_vintage_id);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(9, vintageId);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(10, language);
        }
        String colorMetadata = entity.getColorMetadata();
        if (colorMetadata != null) {
            stmt.bindString(11, colorMetadata);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Review entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; parameter
        // numbering must match in both.
        stmt.clearBindings();
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(3, activityId);
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(4, created_at.getTime());
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
        Float rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(6, rating);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(8, user_vintage_id);
        }
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(9, vintageId);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(10, language);
        }
        String colorMetadata = entity.getColorMetadata();
        if (colorMetadata != null) {
            stmt.bindString(11, colorMetadata);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself. offset is
        // where Review's columns start within a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Review readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus position; with offset 0, for example, RATING is column 5
        // and COLOR_METADATA is column 10. The isNull checks turn NULL columns into null fields.
        Review entity = new Review( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // activityId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // created_at
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // note
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // rating
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // user_vintage_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // vintageId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // language
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // colorMetadata
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Review entity, int offset) {
        // Refills an existing instance, key included. Its session stays as it is, and the relation
        // getters recheck their cached objects against the new foreign keys.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRating(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_vintage_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVintageId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLanguage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColorMetadata(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(Review entity, long rowId) {
        // An insert with a null local_id lets SQLite choose the row id; writing it back lets later
        // updates and deletes find the row.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Review entity) {
        return entity != null ? entity.getLocal_id() : null;
    }

    @Override
    public boolean hasKey(Review entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Review entity) {
        // Base registration runs first, then the session is set, so the entity can resolve its
        // relations and use its own delete, update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "followingReviews" to-many relationship of Wine. */
    public List<Review> _queryWine_FollowingReviews(long id) {
        // The query is built once per DAO and then cached; the lock stops two threads from both
        // building it on first use.
        synchronized (this) {
            if (wine_FollowingReviewsQuery == null) {
                QueryBuilder<Review> queryBuilder = queryBuilder();
                // Matches each Review's primary key against FollowingReview's ReviewId and keeps
                // only rows whose WineId equals the wine id.
                queryBuilder.join(FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                    .where(FollowingReviewDao.Properties.WineId.eq(id));
                // The id captured in the condition only seeds the built query; setParameter below
                // replaces it on every call.
                wine_FollowingReviewsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads. Parameter 0 is the WineId condition.
        Query<Review> query = wine_FollowingReviewsQuery.forCurrentThread();
        query.setParameter(0, id);
        // Returns an empty list when no FollowingReview row names this wine.
        return query.list();
    }

    /**
     * Built lazily by _queryWine_FollowingReviews and reused afterwards; it is assigned only under
     * the DAO's own lock.
     */
    private Query<Review> wine_FollowingReviewsQuery;

}
