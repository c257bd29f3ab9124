/*
 * Maps Food objects to and from the FOOD table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into an insert or update
 * statement, and readKey and readEntity rebuild them from a cursor row. Column positions must
 * agree across Properties, the CREATE TABLE order, the bind indexes and the cursor offsets. Loaded
 * entities receive the session in attachEntity, and two cached join queries return the Food rows
 * linked to a wine or a wine style through the link tables.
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
 * DAO for table "FOOD".
 */
public class FoodDao extends AbstractDao<Food, Long> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which readEntity reads at offset plus ordinal;
         * true marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Background_image_id = new Property(2, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then leaves entities detached.
     */
    private DaoSession daoSession;

    public FoodDao(DaoConfig config) {
        super(config);
    }

    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "FOOD" (...), so a repeated
        // call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, which makes it SQLite's row id; that is why
        // updateKeyAfterInsert can copy the insert's row id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 2: background_image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // Statements are reused, so earlier bindings are cleared first. A null field is then left
        // unbound and stored as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and follow the column order: 1 ID, 2 NAME, 3
            // BACKGROUND_IMAGE_ID.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(3, background_image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must be changed together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(3, background_image_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which is nonzero when they are
        // read as part of a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, name, background_image_id. Each isNull check
        // turns a SQL NULL into a Java null rather than a default value.
        Food entity = new Food( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // background_image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        // Overwrites an existing instance in place. The cached background image is left as is, but
        // a changed background_image_id makes the next getBackgroundImage call reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackground_image_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Food entity, long rowId) {
        // Example: a Food inserted with a null id gets SQLite's new row id, say 12, stored back as
        // its id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Food entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Food entity) {
        // An entity counts as keyed only when its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Food entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class has attached it, so its relation
        // getter and its delete, update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "foodList" to-many relationship of Wine. */
    public List<Food> _queryWine_FoodList(long id) {
        // The query is built once per DAO under this lock. The id passed on that first call is
        // baked in but replaced below on every call.
        synchronized (this) {
            if (wine_FoodListQuery == null) {
                QueryBuilder<Food> queryBuilder = queryBuilder();
                // Joins FOOD's primary key ID to FOOD_TO_WINE.FOOD_ID and keeps the rows whose
                // WINE_ID equals the parameter.
                queryBuilder.join(FoodToWine.class, FoodToWineDao.Properties.FoodId)
                    .where(FoodToWineDao.Properties.WineId.eq(id));
                wine_FoodListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so concurrent callers setting different
        // ids do not overwrite each other.
        Query<Food> query = wine_FoodListQuery.forCurrentThread();
        // Parameter 0 is the WINE_ID condition. Example: the query built with 3 and then called
        // with 9 is set to 9 here; without this line every call would keep returning the foods of
        // wine 3.
        query.setParameter(0, id);
        return query.list();
    }

    private Query<Food> wine_FoodListQuery;

    /** Internal query to resolve the "foodList" to-many relationship of WineStyle. */
    public List<Food> _queryWineStyle_FoodList(Long id) {
        // Same build-once caching as the wine query, but matching WINE_STYLE_ID through
        // FOOD_TO_WINE_STYLE.
        synchronized (this) {
            if (wineStyle_FoodListQuery == null) {
                QueryBuilder<Food> queryBuilder = queryBuilder();
                queryBuilder.join(FoodToWineStyle.class, FoodToWineStyleDao.Properties.FoodId)
                    .where(FoodToWineStyleDao.Properties.WineStyleId.eq(id));
                wineStyle_FoodListQuery = queryBuilder.build();
            }
        }
        Query<Food> query = wineStyle_FoodListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    private Query<Food> wineStyle_FoodListQuery;

}
