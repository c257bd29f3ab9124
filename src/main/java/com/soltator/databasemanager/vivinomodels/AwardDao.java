/*
 * Maps Award objects to the AWARD table. It creates and drops the table, binds the nine fields to
 * statement parameters in column order, and rebuilds entities from cursors at a given offset. The
 * score is written as a double into a REAL column and read back with getFloat; nulls stay unbound
 * and read back as null. attachEntity gives each managed entity the session that getCompetition
 * and the command methods need. It also serves the awardList relation of Vintage through a lazily
 * built, shared query filtered on VINTAGE_ID, copied per thread before its parameter is set.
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
 * DAO for table "AWARD".
 */
public class AwardDao extends AbstractDao<Award, Long> {

    public static final String TABLENAME = "AWARD";

    /**
     * Properties of entity Award.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix each column's place: cursor offset plus ordinal when reading, and ordinal
         * plus one when binding.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Wine_id = new Property(1, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Medal = new Property(2, String.class, "medal", false, "MEDAL");
        public final static Property Trophy = new Property(3, String.class, "trophy", false, "TROPHY");
        public final static Property Score = new Property(4, Float.class, "score", false, "SCORE");
        public final static Property Year = new Property(5, Integer.class, "year", false, "YEAR");
        public final static Property Edition = new Property(6, String.class, "edition", false, "EDITION");
        public final static Property Vintage_id = new Property(7, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Competition_id = new Property(8, Long.class, "competition_id", false, "COMPETITION_ID");
    }

    /**
     * Passed to attached entities; null with the one-argument constructor.
     */
    private DaoSession daoSession;

    public AwardDao(DaoConfig config) {
        super(config);
    }

    public AwardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals; ID as INTEGER PRIMARY KEY is SQLite's
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"AWARD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_ID\" INTEGER ," + // 1: wine_id
                "\"MEDAL\" TEXT ," + // 2: medal
                "\"TROPHY\" TEXT ," + // 3: trophy
                "\"SCORE\" REAL ," + // 4: score
                "\"YEAR\" INTEGER ," + // 5: year
                "\"EDITION\" TEXT ," + // 6: edition
                "\"VINTAGE_ID\" INTEGER ," + // 7: vintage_id
                "\"COMPETITION_ID\" INTEGER);"); // 8: competition_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWARD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Award entity) {
        // Clears values left from the previous entity on this reused statement; null fields stay
        // unbound and become NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(2, wine_id);
        }
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(3, medal);
        }
        String trophy = entity.getTrophy();
        if (trophy != null) {
            stmt.bindString(4, trophy);
        }
        Float score = entity.getScore();
        if (score != null) {
            // The Float widens to double for binding, and reading uses getFloat, so the value
            // round-trips at float precision.
            stmt.bindDouble(5, score);
        }
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(6, year);
        }
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(7, edition);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(8, vintage_id);
        }
        Long competition_id = entity.getCompetition_id();
        if (competition_id != null) {
            stmt.bindLong(9, competition_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Award entity) {
        // Same binding as the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(2, wine_id);
        }
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(3, medal);
        }
        String trophy = entity.getTrophy();
        if (trophy != null) {
            stmt.bindString(4, trophy);
        }
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(5, score);
        }
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(6, year);
        }
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(7, edition);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(8, vintage_id);
        }
        Long competition_id = entity.getCompetition_id();
        if (competition_id != null) {
            stmt.bindLong(9, competition_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Award readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row; each column is
        // null-checked before reading so that absent values stay null.
        Award entity = new Award( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wine_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // medal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trophy
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // year
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // edition
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // vintage_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // competition_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Award entity, int offset) {
        // Overwrites all fields of an existing instance, nulls included. It leaves the cached
        // competition in place, but a changed competition_id makes getCompetition reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMedal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrophy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEdition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVintage_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCompetition_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Award entity, long rowId) {
        // The SQLite row id becomes the key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Award entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Award entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Award entity) {
        super.attachEntity(entity);
        // Without the session, getCompetition returns only what was set, and delete, update and
        // refresh throw.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "awardList" to-many relationship of Vintage. */
    public List<Award> _queryVintage_AwardList(long id) {
        // The shared query is built once under the DAO's lock, so concurrent callers do not build
        // it twice.
        synchronized (this) {
            if (vintage_AwardListQuery == null) {
                QueryBuilder<Award> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call replaces it with the vintage id.
                queryBuilder.where(Properties.Vintage_id.eq(null));
                vintage_AwardListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread yields this thread's own instance, so setting the parameter here does
        // not change the query other threads see. Example: id 12 lists every award whose
        // VINTAGE_ID is 12, or an empty list if none.
        Query<Award> query = vintage_AwardListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Built lazily by _queryVintage_AwardList and reused by every later call; its creation is
     * guarded by synchronized(this).
     */
    private Query<Award> vintage_AwardListQuery;

}
