/*
 * Maps ViewToActivity objects to and from rows of the VIEW_TO_ACTIVITY SQLite table through
 * greenDAO's AbstractDao. Column ordinals 0–4 in Properties match statement slots 1–5 in
 * bindValues and cursor positions offset+0 to offset+4 in readEntity, so reordering a column means
 * changing all three places together. The ViewType enum is stored as an integer through
 * ViewConverter, and the created Date is stored as epoch milliseconds. createTable and dropTable
 * are static schema helpers. Entities attached by this DAO receive the DaoSession it was built
 * with.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.converters.ViewConverter;

import app.util.AppUtils;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIEW_TO_ACTIVITY".
*/
public class ViewToActivityDao extends AbstractDao<ViewToActivity, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out rather than using the constant, so
     * a rename must change those strings too.
     */
    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    /**
     * Properties of entity ViewToActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a nullable Long, so an entity with no id can be inserted and SQLite's
         * AUTOINCREMENT assigns it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * Typed Integer because the column holds ViewConverter's number, not the ViewType enum
         * itself.
         */
        public final static Property View = new Property(2, Integer.class, "view", false, "VIEW");
        public final static Property Unique = new Property(3, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(4, Date.class, "created", false, "CREATED");
    }
    
    /**
     * One converter serves both directions: enum to int in bindValues and int to enum in
     * readEntity.
     */
    private final ViewConverter viewConverter = new ViewConverter();
    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to the entity.
     */
    private DaoSession daoSession;

    public ViewToActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ViewToActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and for each of the three indexes, so repeated
        // setup calls succeed when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each step executes the statement built so far and starts the next one
        AppUtils.appendAndSendTwo(
                AppUtils.appendAndSend(
                AppUtils.appendAndSend(
                AppUtils.sendConcatenatedAndCreate("CREATE TABLE ", constraint, "\"VIEW_TO_ACTIVITY\" (" + 
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + 
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + 
                "\"VIEW\" INTEGER," + 
                "\"UNIQUE\" TEXT UNIQUE ," + 
                "\"CREATED\" INTEGER NOT NULL );", 
                db, "CREATE INDEX "), constraint, 
                "IDX_VIEW_TO_ACTIVITY_ACTIVITY_ID ON \"VIEW_TO_ACTIVITY\" (\"ACTIVITY_ID\" ASC);",
                db, "CREATE INDEX "), constraint, 
                "IDX_VIEW_TO_ACTIVITY_VIEW ON \"VIEW_TO_ACTIVITY\" (\"VIEW\" ASC);", 
                db, "CREATE INDEX "), constraint, 
                "IDX_VIEW_TO_ACTIVITY_CREATED ON \"VIEW_TO_ACTIVITY\" (\"CREATED\" ASC);", db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppUtils.appendAndSendTwo(AppUtils.newBuilderWith("DROP TABLE "),
                ifExists ? "IF EXISTS " : "", "\"VIEW_TO_ACTIVITY\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ViewToActivity entity) {
        // Clearing first matters because statements are reused: a field skipped below as null
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 unbound for a null id inserts NULL, which lets SQLite generate the
            // key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActivityId());
 
        ViewToActivity.ViewType view = entity.getView();
        if (view != null) {
            stmt.bindLong(3, viewConverter.convertToDatabaseValue(view));
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(4, unique);
        }
        // getCreated() must not be null, because calling getTime() on null throws and the column
        // is NOT NULL.
        stmt.bindLong(5, entity.getCreated().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ViewToActivity entity) {
        // Mirrors the DatabaseStatement overload slot for slot, so both must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActivityId());
 
        ViewToActivity.ViewType view = entity.getView();
        if (view != null) {
            stmt.bindLong(3, viewConverter.convertToDatabaseValue(view));
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(4, unique);
        }
        stmt.bindLong(5, entity.getCreated().getTime());
    }

    @Override
    public Long getKey(ViewToActivity entity) {
        // Null-safe, whereas hasKey below dereferences the entity without a check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewToActivity entity) {
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. For example, with offset 3 the
        // id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(ViewToActivity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override    
    public ViewToActivity readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order id, activityId, view, unique, created. NULL
        // checks apply only to the nullable columns.
        ViewToActivity entity = new ViewToActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : viewConverter.convertToEntityProperty(cursor.getInt(offset + 2)), // view
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unique
            new Date(cursor.getLong(offset + 4)) // created
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ViewToActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.getLong(offset + 1));
        entity.setView(cursor.isNull(offset + 2) ? null : viewConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setUnique(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(new Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ViewToActivity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value. An entity inserted
        // with a null id and given rowId 42 ends up with id 42.
        entity.setId(rowId);
        return rowId;
    }
    

}
