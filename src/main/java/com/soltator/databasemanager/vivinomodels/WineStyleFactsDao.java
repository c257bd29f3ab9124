/*
 * Maps WineStyleFacts objects to the WINE_STYLE_FACTS table and back. bindValues copies an
 * entity's fields into a prepared statement, readEntity builds or refills an entity from a cursor
 * row, and updateKeyAfterInsert writes the new row id back into the entity. attachEntity passes
 * the session to each entity it attaches, so the entity's own delete, update and refresh work. A
 * cached query lists the facts with a given style_id.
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
 * DAO for table "WINE_STYLE_FACTS".
 */
public class WineStyleFactsDao extends AbstractDao<WineStyleFacts, Long> {

    public static final String TABLENAME = "WINE_STYLE_FACTS";

    /**
     * Properties of entity WineStyleFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: 0, 1 and 2 match the cursor
         * offsets in readEntity, while the statement bind indexes are one higher (1, 2, 3).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Fact = new Property(2, String.class, "fact", false, "FACT");
    }

    /**
     * Kept only for attachEntity. It stays null when the one-argument constructor is used, so
     * attached entities then get a null session and remain detached.
     */
    private DaoSession daoSession;

    public WineStyleFactsDao(DaoConfig config) {
        super(config);
    }

    public WineStyleFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the call can run on a database that may already hold the table without
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_FACTS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STYLE_ID\" INTEGER ," + // 1: style_id
                "\"FACT\" TEXT);"); // 2: fact
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_FACTS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleFacts entity) {
        // Clearing first leaves every field that is null here unbound, so it is written as SQL
        // NULL rather than as a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleFacts entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so a cursor whose entity columns start at
        // offset 3 has its key in column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleFacts readEntity(Cursor cursor, int offset) {
        WineStyleFacts entity = new WineStyleFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // fact
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleFacts entity, int offset) {
        // Refills an existing object in place, using the same column order as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFact(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleFacts entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so the inserted row's
        // id is the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleFacts entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineStyleFacts entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(WineStyleFacts entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "wineStyleFactsList" to-many relationship of WineStyle. */
    public List<WineStyleFacts> _queryWineStyle_WineStyleFactsList(Long id) {
        // The query is built once under the DAO lock and reused by later calls.
        synchronized (this) {
            if (wineStyle_WineStyleFactsListQuery == null) {
                QueryBuilder<WineStyleFacts> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Style_id.eq(null));
                wineStyle_WineStyleFactsListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy for this thread, so setting parameter 0 to id here does
        // not disturb other threads; the result is every row whose STYLE_ID equals id.
        Query<WineStyleFacts> query = wineStyle_WineStyleFactsListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    private Query<WineStyleFacts> wineStyle_WineStyleFactsListQuery;

}
