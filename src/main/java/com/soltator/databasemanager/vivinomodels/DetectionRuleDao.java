/*
 * Maps DetectionRule objects to the DETECTION_RULE table, which holds an alias text and a flavor
 * group stored by its enum constant name and has no primary key. Because there is no key, the DAO
 * is typed with Void and every key hook reports no key: readKey, getKey and updateKeyAfterInsert
 * return null, and hasKey returns false. Rows are written through bindValues and read back through
 * the readEntity pair. attachEntity hands the session to each entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DETECTION_RULE".
 */
public class DetectionRuleDao extends AbstractDao<DetectionRule, Void> {

    public static final String TABLENAME = "DETECTION_RULE";

    /**
     * Properties of entity DetectionRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Alias = new Property(0, String.class, "alias", false, "ALIAS");
        /**
         * Declared as String because the column holds the FlavorGroup constant's name, so query
         * conditions compare against that name.
         */
        public final static Property Flavor_group = new Property(1, String.class, "flavor_group", false, "FLAVOR_GROUP");
    }

    private DaoSession daoSession;

    public DetectionRuleDao(DaoConfig config) {
        super(config);
    }

    public DetectionRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key column is declared, so SQLite keeps only its hidden row id for these rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DETECTION_RULE\" (" + //
                "\"ALIAS\" TEXT ," + // 0: alias
                "\"FLAVOR_GROUP\" TEXT);"); // 1: flavor_group
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECTION_RULE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectionRule entity) {
        stmt.clearBindings();
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(1, alias);
        }
        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            // Stores name(), so renaming a FlavorGroup constant leaves existing rows with text
            // that valueOf no longer accepts.
            stmt.bindString(2, flavor_group.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectionRule entity) {
        stmt.clearBindings();
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(1, alias);
        }
        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            stmt.bindString(2, flavor_group.name());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DetectionRule readEntity(Cursor cursor, int offset) {
        // FlavorGroup.valueOf throws IllegalArgumentException for text that matches no constant,
        // so an unknown stored name fails the whole read; NULL stays null.
        DetectionRule entity = new DetectionRule( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // alias
            cursor.isNull(offset + 1) ? null : FlavorGroup.valueOf(cursor.getString(offset + 1)) // flavor_group
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DetectionRule entity, int offset) {
        entity.setAlias(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlavor_group(cursor.isNull(offset + 1) ? null : FlavorGroup.valueOf(cursor.getString(offset + 1)));
     }

    @Override
    protected final Void updateKeyAfterInsert(DetectionRule entity, long rowId) {
        // The row id from the insert is discarded because the entity has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(DetectionRule entity) {
        return null;
    }

    @Override
    public boolean hasKey(DetectionRule entity) {
        // Always false, so no DetectionRule counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(DetectionRule entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
