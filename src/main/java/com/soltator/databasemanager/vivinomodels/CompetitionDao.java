/*
 * Maps Competition to the COMPETITION table through greenDAO's AbstractDao. One column order, id,
 * name, rank, display_level, is shared by the Properties ordinals, the CREATE TABLE text, the
 * 1-based bind indexes and the cursor offsets, so adding a column means changing all four. Writes
 * go through bindValues and reads through readEntity. Inserts finish in updateKeyAfterInsert, and
 * attachEntity passes the session on to each managed entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMPETITION".
 */
public class CompetitionDao extends AbstractDao<Competition, Long> {

    public static final String TABLENAME = "COMPETITION";

    /**
     * Properties of entity Competition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The only text property here, so it is bound with bindString and read with getString.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "RANK");
        public final static Property Display_level = new Property(3, Integer.class, "display_level", false, "DISPLAY_LEVEL");
    }

    /**
     * Left null by the one-argument constructor, in which case attached entities get no DAO.
     */
    private DaoSession daoSession;

    public CompetitionDao(DaoConfig config) {
        super(config);
    }

    public CompetitionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this reads CREATE TABLE IF NOT EXISTS "COMPETITION" (...), so
        // repeated calls do not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPETITION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"RANK\" INTEGER ," + // 2: rank
                "\"DISPLAY_LEVEL\" INTEGER);"); // 3: display_level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPETITION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Competition entity) {
        // Clearing keeps a reused statement from carrying the last entity's values into parameters
        // skipped below, which then bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter 2 matches Property ordinal 1, since each bind index is the ordinal plus one.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(3, rank);
        }
        Integer display_level = entity.getDisplay_level();
        if (display_level != null) {
            stmt.bindLong(4, display_level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Competition entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement, and both must
        // bind the same indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(3, rank);
        }
        Integer display_level = entity.getDisplay_level();
        if (display_level != null) {
            stmt.bindLong(4, display_level);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the key column; offset lets the read start past columns that belong to
        // other data in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Competition readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL name, rank or display_level stays
        // null in the entity instead of being read as a value.
        Competition entity = new Competition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // rank
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // display_level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Competition entity, int offset) {
        // Overwrites every field of an existing instance, including the key, from the same four
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDisplay_level(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Competition entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so SQLite's row id for the insert is the key, and for an
        // entity inserted with a null id the generated value is written back here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Competition entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Competition entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Competition entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so the entity's delete, update and refresh can reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

}
