/*
 * Maps Adventure objects to rows of the ADVENTURE SQLite table for greenDAO. Each field has a
 * fixed column position from 0 to 19, and that position is shared by Properties, createTable, both
 * readEntity methods and both bindValues methods, where the bind slot is the position plus one.
 * Images, lists and the Type enum pass through converter instances as TEXT; booleans become 0 or
 * 1; startedAt becomes epoch milliseconds. The greenDAO base class calls bindValues to write rows,
 * readKey and readEntity to read them, and updateKeyAfterInsert after an insert. attachEntity
 * passes the DaoSession on to each entity so the entity's own delete, refresh and update work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.db.converters.AdventureTypeConverter;
import app.converters.ChapterListConverter;
import app.converters.ImageListConverter;
import app.converters.PromotionListConverter;
import app.converters.StringListConverterGeneric;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.othermodels.Promotion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type boxes the entity's primitive long id.
 */
public class AdventureDao extends AbstractDao<Adventure, Long> {

    /**
     * The same name is also written literally into the SQL of createTable and dropTable, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "ADVENTURE";
    /**
     * Properties of entity Adventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used with the cursor offset, and the last is
         * the SQL column name. Id is the only property flagged as primary key, and it maps to
         * "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Declared as String because the column holds converter output, not the Image object. The
         * same applies to Colors, Type, Chapters and Promotions.
         */
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Colors = new Property(3, String.class, "colors", false, "COLORS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property IntroMessageStarted = new Property(5, String.class, "introMessageStarted", false, "INTRO_MESSAGE_STARTED");
        public final static Property IntroMessageUnlock = new Property(6, String.class, "introMessageUnlock", false, "INTRO_MESSAGE_UNLOCK");
        public final static Property Chapters = new Property(7, String.class, "chapters", false, "CHAPTERS");
        public final static Property AdventureDetails = new Property(8, String.class, "adventureDetails", false, "ADVENTURE_DETAILS");
        public final static Property BadgeImage = new Property(9, String.class, "badgeImage", false, "BADGE_IMAGE");
        public final static Property CardImage = new Property(10, String.class, "cardImage", false, "CARD_IMAGE");
        public final static Property ChallengesCount = new Property(11, Integer.class, "challengesCount", false, "CHALLENGES_COUNT");
        public final static Property TotalVotes = new Property(12, Long.class, "totalVotes", false, "TOTAL_VOTES");
        public final static Property Promotions = new Property(13, String.class, "promotions", false, "PROMOTIONS");
        public final static Property Started = new Property(14, boolean.class, "started", false, "STARTED");
        /**
         * Declared as Date but stored as INTEGER milliseconds from Date.getTime().
         */
        public final static Property StartedAt = new Property(15, Date.class, "startedAt", false, "STARTED_AT");
        public final static Property Completed = new Property(16, boolean.class, "completed", false, "COMPLETED");
        public final static Property CompletedProgress = new Property(17, int.class, "completedProgress", false, "COMPLETED_PROGRESS");
        public final static Property CompletedChallengesCount = new Property(18, int.class, "completedChallengesCount", false, "COMPLETED_CHALLENGES_COUNT");
        public final static Property AllChallengesCount = new Property(19, int.class, "allChallengesCount", false, "ALL_CHALLENGES_COUNT");
    }

    /**
     * One converter of each kind per DAO instance, reused on every bind and read. The text format
     * each one writes and parses is defined in that converter class.
     */
    private final ImageListConverter imageConverter = new ImageListConverter();
    private final StringListConverterGeneric colorsConverter = new StringListConverterGeneric();
    private final AdventureTypeConverter typeConverter = new AdventureTypeConverter();
    private final ChapterListConverter chaptersConverter = new ChapterListConverter();
    private final PromotionListConverter promotionsConverter = new PromotionListConverter();

    /**
     * Null when the single-argument constructor is used. Entities attached through such a DAO get
     * a null session and cannot delete, refresh or update themselves.
     */
    private DaoSession daoSession;

    public AdventureDao(DaoConfig config) {
        super(config);
    }
    
    public AdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "ADVENTURE" (...).
        // Running it against an existing table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties indices. Primitive fields are NOT NULL; boxed and
        // object fields allow NULL. STARTED and COMPLETED hold 0 or 1, and STARTED_AT holds
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVENTURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE\" TEXT," + // 2: image
                "\"COLORS\" TEXT," + // 3: colors
                "\"TYPE\" TEXT," + // 4: type
                "\"INTRO_MESSAGE_STARTED\" TEXT," + // 5: introMessageStarted
                "\"INTRO_MESSAGE_UNLOCK\" TEXT," + // 6: introMessageUnlock
                "\"CHAPTERS\" TEXT," + // 7: chapters
                "\"ADVENTURE_DETAILS\" TEXT," + // 8: adventureDetails
                "\"BADGE_IMAGE\" TEXT," + // 9: badgeImage
                "\"CARD_IMAGE\" TEXT," + // 10: cardImage
                "\"CHALLENGES_COUNT\" INTEGER," + // 11: challengesCount
                "\"TOTAL_VOTES\" INTEGER," + // 12: totalVotes
                "\"PROMOTIONS\" TEXT," + // 13: promotions
                "\"STARTED\" INTEGER NOT NULL ," + // 14: started
                "\"STARTED_AT\" INTEGER," + // 15: startedAt
                "\"COMPLETED\" INTEGER NOT NULL ," + // 16: completed
                "\"COMPLETED_PROGRESS\" INTEGER NOT NULL ," + // 17: completedProgress
                "\"COMPLETED_CHALLENGES_COUNT\" INTEGER NOT NULL ," + // 18: completedChallengesCount
                "\"ALL_CHALLENGES_COUNT\" INTEGER NOT NULL );"); // 19: allChallengesCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"ADVENTURE\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Adventure entity) {
        // Statements are reused across entities. Clearing first means each null field that is
        // skipped below stays bound as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Slot 1 is _id. The id is a primitive long, so it is bound for every entity without a
        // null check.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Image image = entity.getImage();
        if (image != null) {
            // Objects and lists are stored as converter TEXT. A null field leaves the slot NULL,
            // and readEntity then gives null back for it instead of calling the converter.
            stmt.bindString(3, imageConverter.convertToDatabaseValue(image));
        }
 
        List<String> colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(4, colorsConverter.convertToDatabaseValue(colors));
        }
 
        Adventure.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }
 
        String introMessageStarted = entity.getIntroMessageStarted();
        if (introMessageStarted != null) {
            stmt.bindString(6, introMessageStarted);
        }
 
        String introMessageUnlock = entity.getIntroMessageUnlock();
        if (introMessageUnlock != null) {
            stmt.bindString(7, introMessageUnlock);
        }
 
        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            stmt.bindString(8, chaptersConverter.convertToDatabaseValue(chapters));
        }
 
        String adventureDetails = entity.getAdventureDetails();
        if (adventureDetails != null) {
            stmt.bindString(9, adventureDetails);
        }
 
        String badgeImage = entity.getBadgeImage();
        if (badgeImage != null) {
            stmt.bindString(10, badgeImage);
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(11, cardImage);
        }
 
        Integer challengesCount = entity.getChallengesCount();
        if (challengesCount != null) {
            // The Integer auto-unboxes for bindLong. The null check above prevents an unboxing
            // NullPointerException.
            stmt.bindLong(12, challengesCount);
        }
 
        Long totalVotes = entity.getTotalVotes();
        if (totalVotes != null) {
            // A Long value goes into the INTEGER column unchanged, and getLong in readEntity
            // restores it.
            stmt.bindLong(13, totalVotes);
        }
 
        ArrayList<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(14, promotionsConverter.convertToDatabaseValue(promotions));
        }
        // true is stored as 1 and false as 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(15, entity.getStarted() ? 1L: 0L);
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            // Example: a Date whose getTime() is 1500 is stored as 1500 and read back as new
            // Date(1500). A null startedAt leaves the slot NULL.
            stmt.bindLong(16, startedAt.getTime());
        }
        stmt.bindLong(17, entity.getCompleted() ? 1L: 0L);
        // Primitive counters are always bound, which matches their NOT NULL columns.
        stmt.bindLong(18, entity.getCompletedProgress());
        stmt.bindLong(19, entity.getCompletedChallengesCount());
        stmt.bindLong(20, entity.getAllChallengesCount());
    }

    /**
     * Same mapping as the DatabaseStatement overload above, but for a raw Android SQLiteStatement.
     * A column change must be made in both overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Adventure entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Image image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, imageConverter.convertToDatabaseValue(image));
        }
 
        List<String> colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(4, colorsConverter.convertToDatabaseValue(colors));
        }
 
        Adventure.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }
 
        String introMessageStarted = entity.getIntroMessageStarted();
        if (introMessageStarted != null) {
            stmt.bindString(6, introMessageStarted);
        }
 
        String introMessageUnlock = entity.getIntroMessageUnlock();
        if (introMessageUnlock != null) {
            stmt.bindString(7, introMessageUnlock);
        }
 
        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            stmt.bindString(8, chaptersConverter.convertToDatabaseValue(chapters));
        }
 
        String adventureDetails = entity.getAdventureDetails();
        if (adventureDetails != null) {
            stmt.bindString(9, adventureDetails);
        }
 
        String badgeImage = entity.getBadgeImage();
        if (badgeImage != null) {
            stmt.bindString(10, badgeImage);
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(11, cardImage);
        }
 
        Integer challengesCount = entity.getChallengesCount();
        if (challengesCount != null) {
            stmt.bindLong(12, challengesCount);
        }
 
        Long totalVotes = entity.getTotalVotes();
        if (totalVotes != null) {
            stmt.bindLong(13, totalVotes);
        }
 
        ArrayList<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(14, promotionsConverter.convertToDatabaseValue(promotions));
        }
        stmt.bindLong(15, entity.getStarted() ? 1L: 0L);
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(16, startedAt.getTime());
        }
        stmt.bindLong(17, entity.getCompleted() ? 1L: 0L);
        stmt.bindLong(18, entity.getCompletedProgress());
        stmt.bindLong(19, entity.getCompletedChallengesCount());
        stmt.bindLong(20, entity.getAllChallengesCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key is the first column of the entity's block, so it is read at offset plus
        // 0.
        return cursor.getLong(offset + 0);
    }    
     
    @Override
    public Adventure readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity's block starts in the cursor; with offset 3, name
        // is read from column 4 and allChallengesCount from column 22. Each nullable column is
        // tested with isNull first, so converters never receive a NULL value. Arguments follow the
        // Adventure constructor order.
        Adventure entity = new Adventure( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : imageConverter.convertToEntityProperty(cursor.getString(offset + 2)), // image
            cursor.isNull(offset + 3) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // colors
            cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introMessageStarted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // introMessageUnlock
            cursor.isNull(offset + 7) ? null : chaptersConverter.convertToEntityProperty(cursor.getString(offset + 7)), // chapters
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // adventureDetails
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // badgeImage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cardImage
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // challengesCount
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // totalVotes
            cursor.isNull(offset + 13) ? null : promotionsConverter.convertToEntityProperty(cursor.getString(offset + 13)), // promotions
            cursor.getShort(offset + 14) != 0, // started
            cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)), // startedAt
            cursor.getShort(offset + 16) != 0, // completed
            cursor.getInt(offset + 17), // completedProgress
            cursor.getInt(offset + 18), // completedChallengesCount
            cursor.getInt(offset + 19) // allChallengesCount
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place instead of creating one. It uses the same mapping and
     * offsets as the constructor-based readEntity, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, Adventure entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : imageConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setColors(cursor.isNull(offset + 3) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setType(cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setIntroMessageStarted(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroMessageUnlock(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapters(cursor.isNull(offset + 7) ? null : chaptersConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setAdventureDetails(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBadgeImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCardImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChallengesCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTotalVotes(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPromotions(cursor.isNull(offset + 13) ? null : promotionsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        // Reads STARTED as a boolean; a stored 1 gives true and 0 gives false.
        entity.setStarted(cursor.getShort(offset + 14) != 0);
        // A NULL column gives a null startedAt; otherwise the stored milliseconds become a new
        // Date.
        entity.setStartedAt(cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setCompleted(cursor.getShort(offset + 16) != 0);
        entity.setCompletedProgress(cursor.getInt(offset + 17));
        entity.setCompletedChallengesCount(cursor.getInt(offset + 18));
        entity.setAllChallengesCount(cursor.getInt(offset + 19));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Adventure entity, long rowId) {
        // Writes the row id assigned by SQLite into the entity, so the in-memory object matches
        // its new _id. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Adventure entity) {
        // A null entity yields null. Otherwise the primitive id is boxed, so any non-null entity
        // reports a key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adventure entity) {
        // Always throws. The id is a primitive long with no null state, so this method cannot
        // report whether a key is present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks Adventure instances as modifiable in place for the base DAO.
        return true;
    }
    
    @Override    
    public final void attachEntity(Adventure entity) {
        // The base attach runs first, then the session is passed to the entity. With the
        // single-argument constructor, daoSession is null, so the entity ends up detached and its
        // delete, refresh and update throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
