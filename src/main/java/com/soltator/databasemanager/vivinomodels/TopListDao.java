/*
 * Maps TopList objects to the twelve columns of TOP_LIST for the greenDAO AbstractDao base.
 * createTable and dropTable issue the schema SQL. Both bindValues overloads write fields to slots
 * 1 to 12, readEntity builds or refills an entity from cursor offsets 0 to 11, and Properties
 * records the same order for queries. Dates go in as epoch milliseconds and come back as new Date
 * objects. Entities this DAO attaches receive its session, which TopList uses to resolve its image
 * and author.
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
 * DAO for table "TOP_LIST".
 */
public class TopListDao extends AbstractDao<TopList, Long> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals match the CREATE column order and the readEntity offsets. Bind indexes are
         * ordinal plus one: Author_id, ordinal 11, binds at slot 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Seo_name = new Property(1, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        /**
         * Typed as Date but stored in an INTEGER column as milliseconds since the epoch, converted
         * in bindValues and readEntity.
         */
        public final static Property Updated_at = new Property(4, java.util.Date.class, "updated_at", false, "UPDATED_AT");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Short_description = new Property(7, String.class, "short_description", false, "SHORT_DESCRIPTION");
        public final static Property Intro_header = new Property(8, String.class, "intro_header", false, "INTRO_HEADER");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        /**
         * Holds the WineImage key that TopList.getWineImage loads; Author_id below holds the User
         * key.
         */
        public final static Property Image_id = new Property(10, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Author_id = new Property(11, Long.class, "author_id", false, "AUTHOR_ID");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity passes it on as is.
     */
    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }

    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table declares no REFERENCES constraints, so the links through IMAGE_ID and
        // AUTHOR_ID are kept only by TopList's getters and setters.
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEO_NAME\" TEXT ," + // 1: seo_name
                "\"NAME\" TEXT ," + // 2: name
                "\"LEVEL\" INTEGER ," + // 3: level
                "\"UPDATED_AT\" INTEGER ," + // 4: updated_at
                "\"STATE\" TEXT ," + // 5: state
                "\"COUNTRY\" TEXT ," + // 6: country
                "\"SHORT_DESCRIPTION\" TEXT ," + // 7: short_description
                "\"INTRO_HEADER\" TEXT ," + // 8: intro_header
                "\"DESCRIPTION\" TEXT ," + // 9: description
                "\"IMAGE_ID\" TEXT ," + // 10: image_id
                "\"AUTHOR_ID\" INTEGER);"); // 11: author_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        // Clears earlier bindings so a null field is written as NULL instead of the last entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer is widened to a long for binding; the INTEGER column holds it either
            // way.
            stmt.bindLong(4, level);
        }
        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            // Stored as getTime(): a Date 1.5 seconds after the epoch binds 1500.
            stmt.bindLong(5, updated_at.getTime());
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(8, short_description);
        }
        String intro_header = entity.getIntro_header();
        if (intro_header != null) {
            stmt.bindString(9, intro_header);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(11, image_id);
        }
        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            // Slot 12 is Author_id's ordinal 11 plus one, the same shift as every other field.
            stmt.bindLong(12, author_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
        // Mirrors the DatabaseStatement overload above slot for slot; a change to one must be made
        // to both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(5, updated_at.getTime());
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(8, short_description);
        }
        String intro_header = entity.getIntro_header();
        if (intro_header != null) {
            stmt.bindString(9, intro_header);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(11, image_id);
        }
        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(12, author_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is at offset 0 of this entity's columns, so offset 12 (after another
        // twelve-column slice) reads column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        // level is read with getInt, and updated_at is rebuilt with new Date, so a stored 1500
        // becomes 1.5 s after the epoch. Each isNull check keeps NULL columns as null fields.
        TopList entity = new TopList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seo_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // level
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // updated_at
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // short_description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // intro_header
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // description
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image_id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // author_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        // Used to refill an existing entity: all twelve fields are overwritten, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeo_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUpdated_at(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShort_description(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntro_header(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthor_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        // The assigned rowid becomes the entity's id, so a TopList inserted with a null id can be
        // updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopList entity) {
        // Tolerates a null entity by returning null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TopList entity) {
        // Requires a non-null entity; true only when an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base attach, enabling its lazy getters and
        // delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

}
