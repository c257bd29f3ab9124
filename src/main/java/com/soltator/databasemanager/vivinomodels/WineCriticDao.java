/*
 * Maps WineCritic entities to the WINE_CRITIC table for greenDAO's AbstractDao, keyed by the Long
 * ID column. The Properties constants, the createTable column list, the bindValues parameter
 * indices (1-based) and the readEntity cursor offsets (0-based from offset) all describe the same
 * eight columns in the same order. Writes go entity to statement through bindValues; reads go
 * cursor to entity through readEntity, which also serves refresh. After an insert,
 * updateKeyAfterInsert stores the new row id. attachEntity hands the session to the entity so its
 * lazy critic image and its delete, update and refresh can reach the database.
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
 * DAO for table "WINE_CRITIC".
 */
public class WineCriticDao extends AbstractDao<WineCritic, Long> {

    public static final String TABLENAME = "WINE_CRITIC";

    /**
     * Properties of entity WineCritic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property index N matches statement parameter N+1 and cursor column offset+N; adding or
         * reordering a column means changing all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Rank = new Property(1, Integer.class, "rank", false, "RANK");
        public final static Property Score_type = new Property(2, Integer.class, "score_type", false, "SCORE_TYPE");
        public final static Property Score_max = new Property(3, Integer.class, "score_max", false, "SCORE_MAX");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Display_countries = new Property(5, String.class, "display_countries", false, "DISPLAY_COUNTRIES");
        public final static Property Image_id = new Property(6, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Display_level = new Property(7, Integer.class, "display_level", false, "DISPLAY_LEVEL");
    }

    /**
     * Set only by the two-argument constructor; entities attached through a DAO built without it
     * get a null session.
     */
    private DaoSession daoSession;

    public WineCriticDao(DaoConfig config) {
        super(config);
    }

    public WineCriticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so calling this on an existing
        // schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RANK\" INTEGER ," + // 1: rank
                "\"SCORE_TYPE\" INTEGER ," + // 2: score_type
                "\"SCORE_MAX\" INTEGER ," + // 3: score_max
                "\"NAME\" TEXT ," + // 4: name
                "\"DISPLAY_COUNTRIES\" TEXT ," + // 5: display_countries
                "\"IMAGE_ID\" TEXT ," + // 6: image_id
                "\"DISPLAY_LEVEL\" INTEGER);"); // 7: display_level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCritic entity) {
        // A reused statement keeps old bindings, so they are cleared and each null field below is
        // left unbound, which SQLite treats as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            // Integer fields are widened to long for bindLong; SQLite stores them as INTEGER
            // either way.
            stmt.bindLong(2, rank);
        }
        Integer score_type = entity.getScore_type();
        if (score_type != null) {
            stmt.bindLong(3, score_type);
        }
        Integer score_max = entity.getScore_max();
        if (score_max != null) {
            stmt.bindLong(4, score_max);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String display_countries = entity.getDisplay_countries();
        if (display_countries != null) {
            stmt.bindString(6, display_countries);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            // IMAGE_ID is bound as text because it holds the WineImage key taken from getLocation.
            stmt.bindString(7, image_id);
        }
        Integer display_level = entity.getDisplay_level();
        if (display_level != null) {
            stmt.bindLong(8, display_level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCritic entity) {
        // Same binding as the DatabaseStatement overload above, for the plain Android
        // SQLiteStatement; the two must be kept identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(2, rank);
        }
        Integer score_type = entity.getScore_type();
        if (score_type != null) {
            stmt.bindLong(3, score_type);
        }
        Integer score_max = entity.getScore_max();
        if (score_max != null) {
            stmt.bindLong(4, score_max);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String display_countries = entity.getDisplay_countries();
        if (display_countries != null) {
            stmt.bindString(6, display_countries);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
        Integer display_level = entity.getDisplay_level();
        if (display_level != null) {
            stmt.bindLong(8, display_level);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds ID; offset lets one cursor carry several entities' columns side by
        // side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineCritic readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, so an empty database value gives a null field
        // instead of 0.
        WineCritic entity = new WineCritic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // rank
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // score_type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // score_max
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // display_countries
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image_id
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // display_level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineCritic entity, int offset) {
        // Fills an existing instance in place instead of creating one, which keeps references to
        // it valid after a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRank(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setScore_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScore_max(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplay_countries(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Resetting image_id here does not clear criticImage; the next getCriticImage call sees
        // the key mismatch and reloads it.
        entity.setImage_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplay_level(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineCritic entity, long rowId) {
        // Returns the same rowId so the base class can use it as the entity's key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineCritic entity) {
        // Tolerates a null entity and returns null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WineCritic entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update can be called on WineCritic entities.
        return true;
    }

    @Override
    protected final void attachEntity(WineCritic entity) {
        // After the base class attaches the entity, it also gets the session, which its
        // getCriticImage uses to load the related WineImage.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
