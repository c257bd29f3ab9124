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
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Medal = new Property(1, String.class, "medal", false, "MEDAL");
        public final static Property Trophy = new Property(2, String.class, "trophy", false, "TROPHY");
        public final static Property Score = new Property(3, Float.class, "score", false, "SCORE");
        public final static Property Year = new Property(4, Integer.class, "year", false, "YEAR");
        public final static Property Edition = new Property(5, String.class, "edition", false, "EDITION");
        public final static Property Vintage_id = new Property(6, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Competition_id = new Property(7, Long.class, "competition_id", false, "COMPETITION_ID");
    }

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
        db.execSQL("CREATE TABLE " + constraint + "\"AWARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEDAL\" TEXT ," + // 1: medal
                "\"TROPHY\" TEXT ," + // 2: trophy
                "\"SCORE\" REAL ," + // 3: score
                "\"YEAR\" INTEGER ," + // 4: year
                "\"EDITION\" TEXT ," + // 5: edition
                "\"VINTAGE_ID\" INTEGER ," + // 6: vintage_id
                "\"COMPETITION_ID\" INTEGER);"); // 7: competition_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWARD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Award entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(2, medal);
        }
        String trophy = entity.getTrophy();
        if (trophy != null) {
            stmt.bindString(3, trophy);
        }
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(4, score);
        }
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(5, year);
        }
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(6, edition);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(7, vintage_id);
        }
        Long competition_id = entity.getCompetition_id();
        if (competition_id != null) {
            stmt.bindLong(8, competition_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Award entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(2, medal);
        }
        String trophy = entity.getTrophy();
        if (trophy != null) {
            stmt.bindString(3, trophy);
        }
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(4, score);
        }
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(5, year);
        }
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(6, edition);
        }
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(7, vintage_id);
        }
        Long competition_id = entity.getCompetition_id();
        if (competition_id != null) {
            stmt.bindLong(8, competition_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Award readEntity(Cursor cursor, int offset) {
        Award entity = new Award( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // medal
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trophy
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // year
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // edition
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // vintage_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // competition_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Award entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedal(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrophy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEdition(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCompetition_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Award entity, long rowId) {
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
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "awardList" to-many relationship of Vintage. */
    public List<Award> _queryVintage_AwardList(long id) {
        synchronized (this) {
            if (vintage_AwardListQuery == null) {
                QueryBuilder<Award> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Vintage_id.eq(null));
                vintage_AwardListQuery = queryBuilder.build();
            }
        }
        Query<Award> query = vintage_AwardListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    private Query<Award> vintage_AwardListQuery;

}
