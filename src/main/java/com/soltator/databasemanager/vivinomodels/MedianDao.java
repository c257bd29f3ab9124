/*
 * Maps Median objects to and from the MEDIAN table for greenDAO's AbstractDao, which drives the
 * calls. bindValues fills prepared insert and update statements, readEntity and readKey turn
 * cursor rows back into objects, and updateKeyAfterInsert and attachEntity finish an insert or
 * load. Every method shares one ordering: CREATE TABLE position n equals Property ordinal n,
 * cursor index offset + n and bind index n + 1. The type column passes through
 * PriceAvailabilityTypeConverter in both directions, so the stored text is whatever that converter
 * encodes.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.PriceAvailabilityTypeConverter;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDIAN".
 */
public class MedianDao extends AbstractDao<Median, Long> {

    public static final String TABLENAME = "MEDIAN";

    /**
     * Properties of entity Median.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Type
         * is declared String because that is the column-side type after conversion.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Amount = new Property(1, Float.class, "amount", false, "AMOUNT");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    private final PriceAvailabilityTypeConverter typeConverter = new PriceAvailabilityTypeConverter();
    private DaoSession daoSession;

    /**
     * This constructor leaves daoSession null. Entities attached by such a DAO get a null session,
     * so their delete, update and refresh throw.
     */
    public MedianDao(DaoConfig config) {
        super(config);
    }

    public MedianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIAN\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL ," + // 1: amount
                "\"TYPE\" TEXT);"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Median entity) {
        // Statements are reused, so clearing first makes a null field bind as SQL NULL rather than
        // keep the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Float amount = entity.getAmount();
        if (amount != null) {
            // Amount, ordinal 1, binds at index 2. The Float is widened to double here and
            // narrowed back with getFloat on read.
            stmt.bindDouble(2, amount);
        }
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.encode(type));
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does, because the base DAO may use
     * either statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Median entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Float amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.encode(type));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the id at ordinal 0 is
        // read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Median readEntity(Cursor cursor, int offset) {
        Median entity = new Median( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : typeConverter.decode(cursor.getString(offset + 2)) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Median entity, int offset) {
        // Refills an existing instance in place, with the same null-to-null mapping as the
        // constructing form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.decode(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Median entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid. An insert with a null id
        // therefore gets a fresh row id, and this copies it back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Median entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Median entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Median entity) {
        // The session is set after the base class attaches the entity, which makes the entity's
        // own delete, update and refresh usable.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
