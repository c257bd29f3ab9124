/*
 * Maps Activity objects to the ACTIVITY table for greenDAO. It creates and drops the table, binds
 * entity fields to statement parameters in column order, and rebuilds entities from cursors. Enum
 * columns are stored as constant names, the date as epoch milliseconds and the Context object as
 * Gson JSON. attachEntity hands each loaded or inserted entity the session that its lazy relation
 * getters need. The deep-load methods build one LEFT JOIN over USER, USER_CONTEXT and
 * ACTIVITY_STATISTICS and read every relation from the same row by walking column offsets, so the
 * select text and the offset arithmetic must follow the same order.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "ACTIVITY".
 */
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column position in the table, the cursor offset when reading and, plus
         * one, the parameter index when binding; the three must agree. The enum and Context
         * columns are declared String because they are stored as text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Object_id = new Property(1, Long.class, "object_id", false, "OBJECT_ID");
        public final static Property Object_type = new Property(2, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Subject_id = new Property(3, Long.class, "subject_id", false, "SUBJECT_ID");
        public final static Property Verb = new Property(4, String.class, "verb", false, "VERB");
        public final static Property Created_at = new Property(5, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Context = new Property(6, String.class, "context", false, "CONTEXT");
        public final static Property Object_json = new Property(7, String.class, "object_json", false, "OBJECT_JSON");
    }

    /** Columns of other types are stored as JSON text. */
    private static final Gson GSON = new Gson();
    /**
     * Full generic type that Gson needs to rebuild a Context from its JSON.
     */
    private static final Type contextType = new TypeToken<Context>() {}.getType();

    /**
     * Needed for the relation DAOs in deep loads and for attaching entities. It stays null with
     * the one-argument constructor, so deep loads require the two-argument one.
     */
    private DaoSession daoSession;

    public ActivityDao(DaoConfig config) {
        super(config);
    }

    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are written in Properties ordinal order. ID as INTEGER PRIMARY KEY makes it
        // SQLite's rowid, which is why the insert row id can become the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" INTEGER ," + // 1: object_id
                "\"OBJECT_TYPE\" TEXT ," + // 2: object_type
                "\"SUBJECT_ID\" INTEGER ," + // 3: subject_id
                "\"VERB\" TEXT ," + // 4: verb
                "\"CREATED_AT\" INTEGER ," + // 5: created_at
                "\"CONTEXT\" TEXT ," + // 6: context
                "\"OBJECT_JSON\" TEXT);"); // 7: object_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // Clears the previous entity's values because statements are reused; any null field is
        // then left unbound and stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(2, object_id);
        }
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            // Stores the constant name, so renaming a constant makes valueOf fail on older rows
            // when they are read.
            stmt.bindString(3, object_type.name());
        }
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(4, subject_id);
        }
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(5, verb.name());
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Milliseconds since the epoch, matching new Date(long) in readEntity.
            stmt.bindLong(6, created_at.getTime());
        }
        Context context = entity.getContext();
        if (context != null) {
            // Must stay readable by the fromJson call with contextType in readEntity.
            stmt.bindString(7, GSON.toJson(context));
        }
        String object_json = entity.getObject_json();
        if (object_json != null) {
            stmt.bindString(8, object_json);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(2, object_id);
        }
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(3, object_type.name());
        }
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(4, subject_id);
        }
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(5, verb.name());
        }
        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }
        Context context = entity.getContext();
        if (context != null) {
            stmt.bindString(7, GSON.toJson(context));
        }
        String object_json = entity.getObject_json();
        if (object_json != null) {
            stmt.bindString(8, object_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row: 0 for a plain query,
        // non-zero when another table's columns come first. A null column yields a null field, and
        // a stored enum name with no matching constant makes valueOf throw
        // IllegalArgumentException.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // object_id
            cursor.isNull(offset + 2) ? null : ActivityObjectType.valueOf(cursor.getString(offset + 2)), // object_type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subject_id
            cursor.isNull(offset + 4) ? null : ActivityVerb.valueOf(cursor.getString(offset + 4)), // verb
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // created_at
            cursor.isNull(offset + 6) ? null : GSON.<Context>fromJson(cursor.getString(offset + 6), contextType), // context
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // object_json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        // Overwrites every field of an existing instance from the row, nulls included, without
        // touching the cached relations.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObject_type(cursor.isNull(offset + 2) ? null : ActivityObjectType.valueOf(cursor.getString(offset + 2)));
        entity.setSubject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVerb(cursor.isNull(offset + 4) ? null : ActivityVerb.valueOf(cursor.getString(offset + 4)));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setContext(cursor.isNull(offset + 6) ? null : GSON.<Context>fromJson(cursor.getString(offset + 6), contextType));
        entity.setObject_json(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Activity entity, long rowId) {
        // Copies the database row id into the entity so that update, delete and the relations can
        // address it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Activity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Activity entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class registers it. Without this, its
        // relation getters return only what was set, and its delete, update and refresh throw.
        entity.__setDaoSession(daoSession);
    }

    private String selectDeep;

    /** SELECT of this table (T) and, LEFT JOINed, each to-one target (T0, T1, ...) in relation order. */
    protected String getSelectDeep() {
        // Built once per DAO and reused; the trailing space lets callers append a WHERE clause
        // directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column blocks are appended as T, T0, T1, T2; loadCurrentDeep reads them in exactly
            // this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getUserContextDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getActivityStatisticsDao().getAllColumns());
            builder.append(" FROM ACTIVITY T");
            // LEFT JOIN keeps activities whose related rows are missing; their columns then come
            // back as NULL. USER_CONTEXT and ACTIVITY_STATISTICS match on the activity's own ID,
            // USER on SUBJECT_ID.
            builder.append(" LEFT JOIN USER T0 ON T.\"SUBJECT_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN USER_CONTEXT T1 ON T.\"ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN ACTIVITY_STATISTICS T2 ON T.\"ID\"=T2.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Activity loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the Activity from the first block, then each related entity from the block after
        // it.
        Activity entity = loadCurrent(cursor, 0, lock);
        // Start of the USER block. This table has 8 columns, so T0 begins at index 8; if USER had
        // 5 columns, T1 would begin at 13.
        int offset = getAllColumns().length;

        User user = loadCurrentOther(daoSession.getUserDao(), cursor, offset);
        if (user != null) {
            // Only a non-null result is set; otherwise the relation stays unresolved and its
            // getter queries later. Because the join matched SUBJECT_ID to the user's ID, setUser
            // rewrites subject_id with the same value and marks it resolved.
            entity.setUser(user);
        }
        offset += daoSession.getUserDao().getAllColumns().length;

        UserContext userContext = loadCurrentOther(daoSession.getUserContextDao(), cursor, offset);
        if (userContext != null) {
            // The join matched T1.ID to this activity's ID, so setUserContext rewrites id with its
            // current value.
            entity.setUserContext(userContext);
        }
        offset += daoSession.getUserContextDao().getAllColumns().length;

        ActivityStatistics activityStatistics = loadCurrentOther(daoSession.getActivityStatisticsDao(), cursor, offset);
        if (activityStatistics != null) {
            entity.setActivityStatistics(activityStatistics);
        }

        return entity;
    }

    public Activity loadDeep(Long key) {
        // Deep loads need a single-column key, the ID.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        // The key is passed as a string argument for the ID placeholder that appendColumnsEqValue
        // added.
        Cursor cursor = db.rawQuery(builder.toString(), new String[] {key.toString()});
        try {
            // No row returns null and a second row throws; finally closes the cursor on every
            // path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true lets loadCurrent take the identity scope lock itself for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor. */
    public List<Activity> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count; an empty cursor returns an empty list and never takes the lock.
        List<Activity> list = new ArrayList<Activity>(count);
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole batch, with room reserved for count entries, instead
                // of locking per row. It is released in finally even if a row fails to read.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock false because the identity scope is already held for the batch.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

}
