/*
 * Holds one adventure in two forms: a Gson-mapped record of the remote JSON and a greenDAO row of
 * the ADVENTURE table. Gson fills the annotated fields from their JSON keys. AdventureDao reads
 * and writes every field, including the local progress fields that have no JSON key, through the
 * getters, the setters and the all-arguments constructor. Once AdventureDao.attachEntity hands the
 * instance a DaoSession, it can delete, refresh or update its own row. Before that, or with a null
 * session, those calls throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.othermodels.Promotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Serializable lets instances pass through Java serialization. The two transient DAO fields below
 * are left out of that stream and out of Gson output.
 */
public class Adventure implements Serializable {
    /**
     * Fixed stream version. Changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3718758012698768975L;

    @SerializedName(value = "id")
    public long id;
    @SerializedName(value = "name")
    public String name;
    /**
     * The JSON key "images" maps to a single Image here. AdventureDao stores it in the IMAGE
     * column as TEXT through ImageListConverter.
     */
    @SerializedName(value = "images")
    public Image image;
    /**
     * Stored as one TEXT value through StringListConverterGeneric; a null list leaves the COLORS
     * column NULL.
     */
    @SerializedName(value = "colors")
    public List<String> colors;
    /**
     * Filled from the JSON strings declared on the Type enum, such as "auto-activate" for
     * AUTO_ACTIVATE. AdventureTypeConverter turns it into the TYPE column.
     */
    @SerializedName(value = "type")
    public Adventure.Type type;
    @SerializedName(value = "intro_message_started")
    public String introMessageStarted;
    @SerializedName(value = "intro_message_unlock")
    public String introMessageUnlock;
    @SerializedName(value = "chapters")
    public List<Chapter> chapters;
    @SerializedName(value = "adventure_details")
    public String adventureDetails;
    /**
     * Still written to and read from the BADGE_IMAGE column by AdventureDao, so removing the field
     * also changes the table mapping.
     */
    @Deprecated
    @SerializedName(value = "badge_image")
    public String badgeImage;
    /**
     * Still persisted in the CARD_IMAGE column, in the same way as badgeImage.
     */
    @Deprecated
    @SerializedName(value = "card_image")
    public String cardImage;
    /**
     * Boxed so a missing JSON value stays null, which the DAO stores as SQL NULL.
     * allChallengesCount below is a separate primitive counter.
     */
    @SerializedName(value = "challenges_count")
    public Integer challengesCount;
    /**
     * Boxed Long; null maps to a NULL TOTAL_VOTES column and is skipped by the null check in
     * bindValues.
     */
    @SerializedName(value = "total_votes")
    public Long totalVotes;
    @SerializedName(value = "promotions")
    public ArrayList<Promotion> promotions;
    public boolean started = false;
    public Date startedAt = null;
    public boolean completed = false;
    public int completedProgress = 0;
    public int completedChallengesCount = 0;
    public int allChallengesCount = 0;

    /**
     * Transient, so neither Java serialization nor Gson carries the session. It is set only
     * through __setDaoSession.
     */
    private transient DaoSession daoSession;
    /**
     * Cached from daoSession. Null means the entity is detached, and delete, refresh and update
     * then throw.
     */
    private transient AdventureDao myDao;

    /**
     * Argument order mirrors column positions 0 to 19 in AdventureDao.readEntity, so adding or
     * moving a field means changing both.
     */
    public Adventure(long id, String name, Image image, List<String> colors, Type type, String introMessageStarted, String introMessageUnlock, List<Chapter> chapters, String adventureDetails, String badgeImage, String cardImage, Integer challengesCount, Long totalVotes, ArrayList<Promotion> promotions, boolean started, Date startedAt, boolean completed, int completedProgress, int completedChallengesCount, int allChallengesCount) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.colors = colors;
        this.type = type;
        this.introMessageStarted = introMessageStarted;
        this.introMessageUnlock = introMessageUnlock;
        this.chapters = chapters;
        this.adventureDetails = adventureDetails;
        this.badgeImage = badgeImage;
        this.cardImage = cardImage;
        this.challengesCount = challengesCount;
        this.totalVotes = totalVotes;
        this.promotions = promotions;
        this.started = started;
        this.startedAt = startedAt;
        this.completed = completed;
        this.completedProgress = completedProgress;
        this.completedChallengesCount = completedChallengesCount;
        this.allChallengesCount = allChallengesCount;
    }

    /**
     * No-argument constructor used when Gson deserializes. The progress fields keep their
     * initializers: false, null and 0.
     */
    public Adventure() {
    }

    /**
     * Named getStarted rather than isStarted. AdventureDao.bindValues calls it by this name, as it
     * does getCompleted.
     */
    public boolean getStarted() {
        return this.started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public Date getStartedAt() {
        return this.startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public boolean getCompleted() {
        return this.completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCompletedProgress() {
        return this.completedProgress;
    }

    public void setCompletedProgress(int completedProgress) {
        this.completedProgress = completedProgress;
    }

    public int getCompletedChallengesCount() {
        return this.completedChallengesCount;
    }

    public void setCompletedChallengesCount(int completedChallengesCount) {
        this.completedChallengesCount = completedChallengesCount;
    }

    public int getAllChallengesCount() {
        return this.allChallengesCount;
    }

    public void setAllChallengesCount(int allChallengesCount) {
        this.allChallengesCount = allChallengesCount;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Image getImage() {
        return this.image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public List<String> getColors() {
        return this.colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public Adventure.Type getType() {
        return this.type;
    }

    public void setType(Adventure.Type type) {
        this.type = type;
    }

    public String getIntroMessageStarted() {
        return this.introMessageStarted;
    }

    public void setIntroMessageStarted(String introMessageStarted) {
        this.introMessageStarted = introMessageStarted;
    }

    public String getIntroMessageUnlock() {
        return this.introMessageUnlock;
    }

    public void setIntroMessageUnlock(String introMessageUnlock) {
        this.introMessageUnlock = introMessageUnlock;
    }

    public List<Chapter> getChapters() {
        return this.chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public String getAdventureDetails() {
        return this.adventureDetails;
    }

    public void setAdventureDetails(String adventureDetails) {
        this.adventureDetails = adventureDetails;
    }

    public String getBadgeImage() {
        return this.badgeImage;
    }

    public void setBadgeImage(String badgeImage) {
        this.badgeImage = badgeImage;
    }

    public String getCardImage() {
        return this.cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public Integer getChallengesCount() {
        return this.challengesCount;
    }

    public void setChallengesCount(Integer challengesCount) {
        this.challengesCount = challengesCount;
    }

    public Long getTotalVotes() {
        return this.totalVotes;
    }

    public void setTotalVotes(Long totalVotes) {
        this.totalVotes = totalVotes;
    }

    public ArrayList<Promotion> getPromotions() {
        return this.promotions;
    }

    public void setPromotions(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    /**
     * Gson reads each annotated constant from its string; for example, "images" becomes SLIDESHOW.
     * The constants from DEFAULT onward have no annotation, so Gson matches them by their constant
     * names.
     */
    public enum ItemType {
        @SerializedName("explore")
        EXPLORE,
        @SerializedName("one_vintage")
        ONE_VINTAGE,
        @SerializedName("top_list_band")
        TOP_LIST_BAND,
        @SerializedName("explore_band")
        EXPLORE_BAND,
        @SerializedName("banner_grid")
        BANNER_GRID,
        @SerializedName("images")
        SLIDESHOW,
        DEFAULT,
        PREFACE,
        WINERY_SPONSOR_HEADER,
        HEADER_BAND,
        IMAGE_BAND,
        TAKE_QUIZ,
        WINE_BAND,
        LINE_BREAK,
        FOOTER_CHALLENGE_INFO,
        NEXT_CHALLENGE_HINT
    }

    /**
     * Availability type as sent in JSON: "preview", "auto-activate" or "available". Hyphenated
     * values need the annotation because they are not valid constant names.
     */
    public enum Type {
        @SerializedName("preview")
        PREVIEW,
        @SerializedName("auto-activate")
        AUTO_ACTIVATE,
        @SerializedName("available")
        AVAILABLE
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from AdventureDao.attachEntity after the base class attaches the instance.
        this.daoSession = daoSession;
        // A null session fully detaches the entity, because myDao becomes null too.
        myDao = daoSession != null ? daoSession.getAdventureDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The same detached check guards delete, refresh and update. An instance made by Gson or
        // by new has a null myDao until attachEntity runs with a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row whose _id equals this entity's id.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this instance's fields with the values currently stored in its row.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all twenty columns from the current field values to the row matching this id.
        myDao.update(this);
    }

}
