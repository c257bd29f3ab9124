package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import java.lang.reflect.Type;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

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
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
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
    private static final Type contextType = new TypeToken<Context>() {}.getType();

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
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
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
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Activity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Activity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
