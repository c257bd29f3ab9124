/*
 * Maps DbCurrency objects to rows of a two-column table: an integer primary key and the currency
 * stored as unique, non-null text. Writes go through bindValues, which encodes the entity's
 * Currency to text with CurrencyConverter, and reads rebuild entities from a cursor by column
 * position, decoding that text back. attachEntity hands entities the session this DAO was built
 * with, so their own delete, update and refresh calls reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converters.CurrencyConverter;
import app.util.AppUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CURRENCY".
*/
public class DbCurrencyDao extends AbstractDao<DbCurrency, Long> {

    public static final String TABLENAME = "DB_CURRENCY";

    /**
     * Properties of entity DbCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
    }

    /**
     * A single converter instance serves every bind and read. Properties.Code is declared as
     * String because the column holds the encoded text, not the Currency object.
     */
    private final CurrencyConverter codeConverter = new CurrencyConverter();
    private DaoSession daoSession;


    public DbCurrencyDao(DaoConfig config) {
        super(config);
    }
    
    public DbCurrencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the prefix apart from the quoted table name that follows it; an
        // empty prefix gives a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        AppUtils.sendConcatenated("CREATE TABLE ", constraint,
        "\"DB_CURRENCY\" (" + //
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"CODE\" TEXT NOT NULL UNIQUE );", db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        AppUtils.appendAndSendTwo(AppUtils.newBuilderWith("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DB_CURRENCY\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbCurrency entity) {
        // Clearing first matters because statements are reused across rows. Without it, a null id
        // would leave the previous row's id bound at index 1 instead of NULL, and NULL is what
        // lets SQLite pick a new rowid for the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, codeConverter.encode(entity.getCode()));
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbCurrency entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, codeConverter.encode(entity.getCode()));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is the id, matching ordinal 0 of Properties.Id; a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbCurrency readEntity(Cursor cursor, int offset) {
        DbCurrency entity = new DbCurrency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            codeConverter.decode(cursor.getString(offset + 1)) // code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbCurrency entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(codeConverter.decode(cursor.getString(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DbCurrency entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid returned by the insert is the primary key
        // itself, and it is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbCurrency entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(DbCurrency entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public boolean hasKey(DbCurrency entity) {
        // The entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }
 
}
