/*
 * Maps VintageRanking objects to rows of the VINTAGE_RANKING table for greenDAO, whose AbstractDao
 * drives these hooks: bindValues writes an entity into a prepared insert or update statement,
 * readEntity and readKey rebuild it from a cursor row, and updateKeyAfterInsert and attachEntity
 * run after an insert or load. Each of the four ranking columns holds one RankingItem stored as
 * text, encoded and decoded by its own RankingItemConverter. The Properties ordinals, the CREATE
 * TABLE column list, the 1-based bind indexes and the cursor offsets all share one column order,
 * so they must change together.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.RankingItemConverter;
import com.soltator.databasemanager.othermodels.RankingItem;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VINTAGE_RANKING".
 */
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key with primitive long type, matching the NOT NULL key column,
         * so every row and every entity carries an id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Region = new Property(1, String.class, "region", false, "REGION");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Global = new Property(3, String.class, "global", false, "GLOBAL");
        public final static Property Winery = new Property(4, String.class, "winery", false, "WINERY");
    }

    /**
     * Each column gets its own converter, and each converter is used only for its own column's
     * encode and decode.
     */
    private final RankingItemConverter regionConverter = new RankingItemConverter();
    private final RankingItemConverter countryConverter = new RankingItemConverter();
    private final RankingItemConverter globalConverter = new RankingItemConverter();
    private final RankingItemConverter wineryConverter = new RankingItemConverter();
    /**
     * Only the two-argument constructor sets this; attachEntity hands it to every loaded or
     * inserted entity, so a DAO built with the one-argument constructor gives its entities a null
     * session.
     */
    private DaoSession daoSession;

    public VintageRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " is spliced in, so creating an existing table is
        // a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"REGION\" TEXT ," + // 1: region
                "\"COUNTRY\" TEXT ," + // 2: country
                "\"GLOBAL\" TEXT ," + // 3: global
                "\"WINERY\" TEXT);"); // 4: winery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
        // Clearing first resets every parameter to NULL, so a null RankingItem, which is skipped
        // below, is stored as SQL NULL rather than keeping the previous entity's value on this
        // reused statement.
        stmt.clearBindings();
        // The bind index is the ordinal plus one: id, ordinal 0, is bound at 1; region, ordinal 1,
        // is bound at 2 and read back from cursor offset + 1.
        stmt.bindLong(1, entity.getId());
        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(2, regionConverter.encode(region));
        }
        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, countryConverter.encode(country));
        }
        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(4, globalConverter.encode(global));
        }
        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, wineryConverter.encode(winery));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
        // This binding matches the DatabaseStatement variant above line for line; the two must
        // stay identical because AbstractDao may use either statement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(2, regionConverter.encode(region));
        }
        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, countryConverter.encode(country));
        }
        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(4, globalConverter.encode(global));
        }
        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, wineryConverter.encode(winery));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the row segment starting at offset, so this
        // entity's columns can follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        // The id column is read without a null check because the schema declares it NOT NULL; the
        // text columns turn SQL NULL back into a null RankingItem, the reverse of the skipped
        // binds in bindValues.
        VintageRanking entity = new VintageRanking( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : regionConverter.decode(cursor.getString(offset + 1)), // region
            cursor.isNull(offset + 2) ? null : countryConverter.decode(cursor.getString(offset + 2)), // country
            cursor.isNull(offset + 3) ? null : globalConverter.decode(cursor.getString(offset + 3)), // global
            cursor.isNull(offset + 4) ? null : wineryConverter.decode(cursor.getString(offset + 4)) // winery
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructing readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setRegion(cursor.isNull(offset + 1) ? null : regionConverter.decode(cursor.getString(offset + 1)));
        entity.setCountry(cursor.isNull(offset + 2) ? null : countryConverter.decode(cursor.getString(offset + 2)));
        entity.setGlobal(cursor.isNull(offset + 3) ? null : globalConverter.decode(cursor.getString(offset + 3)));
        entity.setWinery(cursor.isNull(offset + 4) ? null : wineryConverter.decode(cursor.getString(offset + 4)));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        // Copies the SQLite row id into the entity, so after insert it holds the key the row was
        // stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageRanking entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        // This always throws, so any caller asking whether an entity of this type has a key fails.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(VintageRanking entity) {
        // The base call runs first, then the session is passed to the entity so it can use its own
        // DAO-backed operations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
