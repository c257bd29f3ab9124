/*
 * Maps UserAdventure objects to rows of the USER_ADVENTURE table for greenDAO's AbstractDao.
 * createTable defines six columns in the same order as the Properties ordinals. The bindValues
 * pair writes an entity into statement parameters 1 to 6 in that order, and the readEntity pair
 * reads the values back from cursor columns offset+0 to offset+5. Progress is kept as Gson JSON
 * text and dates as millisecond counts. After an insert the generated row id is copied into the
 * entity, and attachEntity hands this DAO's session to every entity it registers.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Progress;
import java.lang.reflect.Type;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ADVENTURE".
 */
public class UserAdventureDao extends AbstractDao<UserAdventure, Long> {

    public static final String TABLENAME = "USER_ADVENTURE";

    /**
     * Properties of entity UserAdventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column "_id". Each ordinal equals the column's position in
         * createTable and in the cursor reads, so adding a property means renumbering all three
         * places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with primitive long to match the NOT NULL column, so it is always bound and is
         * read without a null check.
         */
        public final static Property AdventureId = new Property(1, long.class, "adventureId", false, "ADVENTURE_ID");
        /**
         * The entity holds a Progress object, but the property type is String because the column
         * stores it as JSON text.
         */
        public final static Property Progress = new Property(2, String.class, "progress", false, "PROGRESS");
        /**
         * Stored as INTEGER milliseconds from Date.getTime(), so queries on this property compare
         * long values, not formatted dates.
         */
        public final static Property StartedAt = new Property(3, java.util.Date.class, "startedAt", false, "STARTED_AT");
        public final static Property UpdatedAt = new Property(4, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }

    /** Columns of other types are stored as JSON text. */
    private static final Gson GSON = new Gson();
    /**
     * Full generic type handed to Gson.fromJson when a PROGRESS string is turned back into a
     * Progress.
     */
    private static final Type progressType = new TypeToken<Progress>() {}.getType();

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public UserAdventureDao(DaoConfig config) {
        super(config);
    }

    public UserAdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_ADVENTURE"
        // (...), which does nothing when the table already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADVENTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADVENTURE_ID\" INTEGER NOT NULL ," + // 1: adventureId
                "\"PROGRESS\" TEXT ," + // 2: progress
                "\"STARTED_AT\" INTEGER ," + // 3: startedAt
                "\"UPDATED_AT\" INTEGER ," + // 4: updatedAt
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADVENTURE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAdventure entity) {
        // Resets every parameter to NULL first. A field skipped below because it is null is then
        // written as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL. For an INTEGER PRIMARY KEY column SQLite then picks
        // the row id, which updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdventureId());
        Progress progress = entity.getProgress();
        if (progress != null) {
            // Writes the Gson JSON text of the Progress; readEntity parses it back with
            // progressType, so both sides must keep using the same Gson mapping.
            stmt.bindString(3, GSON.toJson(progress));
        }
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            // Milliseconds since the epoch; readEntity rebuilds the Date with new Date(long), so
            // the value round-trips exactly.
            stmt.bindLong(4, startedAt.getTime());
        }
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAdventure entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAdventureId());
        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(3, GSON.toJson(progress));
        }
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(4, startedAt.getTime());
        }
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, so a NULL id yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAdventure readEntity(Cursor cursor, int offset) {
        // Cursor columns are 0-based from offset, while bind parameters are 1-based. With offset
        // 0, PROGRESS is read from column 2 but was bound as parameter 3. adventureId skips the
        // isNull check because its column is NOT NULL.
        UserAdventure entity = new UserAdventure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // adventureId
            cursor.isNull(offset + 2) ? null : GSON.<Progress>fromJson(cursor.getString(offset + 2), progressType), // progress
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startedAt
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // updatedAt
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAdventure entity, int offset) {
        // Overwrites every field of an existing instance from the row, so the object is refreshed
        // in place instead of being replaced by a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdventureId(cursor.getLong(offset + 1));
        entity.setProgress(cursor.isNull(offset + 2) ? null : GSON.<Progress>fromJson(cursor.getString(offset + 2), progressType));
        entity.setStartedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserAdventure entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it makes hasKey true afterwards, so
        // later update or delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAdventure entity) {
        // Tolerates a null entity by returning null, whereas hasKey below requires a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserAdventure entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(UserAdventure entity) {
        // The base class registers the entity first, then the entity receives the session for its
        // own session-based operations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
