/*
 * Maps MatchPercentage objects to the MATCH_PERCENTAGE SQLite table for greenDAO's AbstractDao,
 * keyed by the vintage id. The vintage id and the percentage are primitive fields in NOT NULL
 * columns, so they are bound and read without null checks. The Status enum is converted to and
 * from text by a converter this DAO owns, and it may be NULL. The Properties order fixes the
 * columns: ordinal n is cursor column offset+n and statement parameter n+1. attachEntity gives
 * each managed entity the session behind its own delete, update and refresh.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.MatchPercentageStatusConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_PERCENTAGE".
 */
public class MatchPercentageDao extends AbstractDao<MatchPercentage, Long> {

    public static final String TABLENAME = "MATCH_PERCENTAGE";

    /**
     * Properties of entity MatchPercentage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uses the primitive long type, so the key is never null in the entity, and 0 is an
         * ordinary key value.
         */
        public final static Property VintageId = new Property(0, long.class, "vintageId", true, "VINTAGE_ID");
        public final static Property MatchPercentage = new Property(1, int.class, "matchPercentage", false, "MATCH_PERCENTAGE");
        /**
         * Declared as String because the column holds the converter's text, not the enum.
         */
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }

    /**
     * Used in both directions, so decode must invert encode for a status to survive saving and
     * reloading.
     */
    private final MatchPercentageStatusConverter statusConverter = new MatchPercentageStatusConverter();
    /**
     * Passed to entities in attachEntity; it is null with the single-argument constructor.
     */
    private DaoSession daoSession;

    public MatchPercentageDao(DaoConfig config) {
        super(config);
    }

    public MatchPercentageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VINTAGE_ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so the vintage id is the row
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERCENTAGE\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: vintageId
                "\"MATCH_PERCENTAGE\" INTEGER NOT NULL ," + // 1: matchPercentage
                "\"STATUS\" TEXT);"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERCENTAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchPercentage entity) {
        // Clearing first leaves parameter 3 as NULL on a reused statement when status is null.
        stmt.clearBindings();
        // Always bound, since primitives cannot be null; an unset vintageId binds 0.
        stmt.bindLong(1, entity.getVintageId());
        stmt.bindLong(2, entity.getMatchPercentage());
        MatchPercentage.Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, statusConverter.encode(status));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchPercentage entity) {
        // Does the same binding for the plain SQLite statement type; keep both overloads
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVintageId());
        stmt.bindLong(2, entity.getMatchPercentage());
        MatchPercentage.Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, statusConverter.encode(status));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, where this entity's columns start in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchPercentage readEntity(Cursor cursor, int offset) {
        // The first two columns are read without a NULL check because their NOT NULL constraint
        // guarantees values; only status goes through isNull and the converter.
        MatchPercentage entity = new MatchPercentage( //
            cursor.getLong(offset + 0), // vintageId
            cursor.getInt(offset + 1), // matchPercentage
            cursor.isNull(offset + 2) ? null : statusConverter.decode(cursor.getString(offset + 2)) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchPercentage entity, int offset) {
        // Overwrites an existing instance in place, keeping references valid for a refresh.
        entity.setVintageId(cursor.getLong(offset + 0));
        entity.setMatchPercentage(cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : statusConverter.decode(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(MatchPercentage entity, long rowId) {
        // rowId equals the vintage id because of the rowid alias; for example, inserting vintage
        // 1234 gives rowId 1234, which is written back unchanged.
        entity.setVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchPercentage entity) {
        // Boxes the primitive id, so the result is null only for a null entity.
        return entity != null ? entity.getVintageId() : null;
    }

    @Override
    public boolean hasKey(MatchPercentage entity) {
        // Always throws, so this DAO cannot be asked whether an entity has a key; the primitive
        // vintageId always holds some value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MatchPercentage entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, so the entity's delete, update and
        // refresh reach this DAO.
        entity.__setDaoSession(daoSession);
    }

}
