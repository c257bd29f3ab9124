/*
 * Maps WineBandInteraction entities to the WINE_BAND_INTERACTION SQLite table for greenDAO. It
 * creates and drops the table, binds entity fields into insert or update statements, and reads
 * cursor rows back into entities. Column order is shared by Properties, the bind positions and the
 * cursor offsets. The view type goes through MarketBandTypeConverter in both directions, and
 * lastInteracted is stored as epoch milliseconds. When the DAO is built with a session, it hands
 * that session to each attached entity so the entity's own delete, update and refresh work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.db.converters.MarketBandTypeConverter;
import app.bands.MarketBandType;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_BAND_INTERACTION".
*/
public class WineBandInteractionDao extends AbstractDao<WineBandInteraction, Long> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    /**
     * Properties of entity WineBandInteraction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match cursor offsets offset+0 to offset+3 and statement positions 1 to
         * 4. ViewType is declared as String.class because the converter stores it as text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ViewType = new Property(1, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property Weight = new Property(2, int.class, "weight", false, "WEIGHT");
        public final static Property LastInteracted = new Property(3, Date.class, "lastInteracted", false, "LAST_INTERACTED");
    };

    private final MarketBandTypeConverter viewTypeConverter = new MarketBandTypeConverter();

    private DaoSession daoSession;


    public WineBandInteractionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept only so attachEntity can pass it to entities. With the one-argument
     * constructor it stays null.
     */
    public WineBandInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to both CREATE INDEX statements, so a repeat call with
        // ifNotExists true runs without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIEW_TYPE is UNIQUE, so there is at most one row per converted band type. Inserting a
        // second row for the same type fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_BAND_INTERACTION\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIEW_TYPE\" TEXT NOT NULL UNIQUE ," + // 1: viewType
                "\"WEIGHT\" INTEGER NOT NULL ," + // 2: weight
                "\"LAST_INTERACTED\" INTEGER NOT NULL );"); // 3: lastInteracted
        // Indexes on WEIGHT and LAST_INTERACTED support queries that filter or sort by either
        // column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_BAND_INTERACTION_WEIGHT ON \"WINE_BAND_INTERACTION\"" +
                " (\"WEIGHT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_BAND_INTERACTION_LAST_INTERACTED ON \"WINE_BAND_INTERACTION\"" +
                " (\"LAST_INTERACTED\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_BAND_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WineBandInteraction entity) {
        // Clearing first stops a previous entity's id from staying bound when this entity's id is
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, which is NULL, so the AUTOINCREMENT primary key assigns a new
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        MarketBandType viewType = entity.getViewType();
		String convertedViewType = viewTypeConverter.convertToDatabaseValue(viewType);
        stmt.bindString(2, convertedViewType);
        stmt.bindLong(3, entity.getWeight());
        // Stored as epoch milliseconds. A null lastInteracted throws NullPointerException here,
        // which is why it must be set before saving.
        stmt.bindLong(4, entity.getLastInteracted().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WineBandInteraction entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        MarketBandType viewType = entity.getViewType();
		String convertedViewType = viewTypeConverter.convertToDatabaseValue(viewType);
        stmt.bindString(2, convertedViewType);
        stmt.bindLong(3, entity.getWeight());
        stmt.bindLong(4, entity.getLastInteracted().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WineBandInteraction readEntity(Cursor cursor, int offset) {
        // Builds the entity from the four columns at offset through offset+3. The offset lets
        // these columns sit after other columns in a joined cursor.
        WineBandInteraction entity = new WineBandInteraction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			viewTypeConverter.convertToEntityProperty(cursor.getString(offset + 1)), // viewType
            cursor.getInt(offset + 2), // weight
            new java.util.Date(cursor.getLong(offset + 3)) // lastInteracted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WineBandInteraction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewType(viewTypeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setWeight(cursor.getInt(offset + 2));
        // The stored milliseconds, for example 0, become the matching Date again.
        entity.setLastInteracted(new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WineBandInteraction entity, long rowId) {
        // Writes the database-assigned row id back so the entity has a key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WineBandInteraction entity) {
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
    
    /** @inheritdoc */
    @Override
    public final void attachEntity(WineBandInteraction entity) {
        super.attachEntity(entity);
        // The super call registers the entity first, and the session set afterwards enables the
        // entity's own delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(WineBandInteraction entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

}
