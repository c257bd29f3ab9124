/*
 * Holds one AWARD row: the medal, trophy, score, year and edition for a wine, plus ids linking it
 * to a vintage and a competition. Only the competition is a resolved relation. wine_id and
 * vintage_id are plain columns, and AwardDao uses vintage_id to list the awards of a vintage.
 * After AwardDao attaches a session, getCompetition loads and caches the Competition for
 * competition_id and reloads only when that id changes, while delete, update and refresh pass the
 * call to the DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "AWARD".
 */
public class Award implements java.io.Serializable {

    private Long id;
    private Long wine_id;
    private String medal;
    private String trophy;
    /**
     * Stored as SQL REAL and read back as a float.
     */
    private Float score;
    private Integer year;
    private String edition;
    /**
     * Filter column for AwardDao's per-vintage query.
     */
    private Long vintage_id;
    private Long competition_id;
    /**
     * Cached target of competition_id, not a column; filled by setCompetition or on the first
     * getCompetition call with a session.
     */
    private Competition competition;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AwardDao myDao;

    /**
     * The competition_id the cache was last filled for; null means unresolved. It is transient
     * like the session, so deserialized copies are detached.
     */
    private transient Long competition__resolvedKey;

    public Award() {
    }

    public Award(Long id) {
        this.id = id;
    }

    public Award(Long id, Long wine_id, String medal, String trophy, Float score, Integer year, String edition, Long vintage_id, Long competition_id) {
        this.id = id;
        this.wine_id = wine_id;
        this.medal = medal;
        this.trophy = trophy;
        this.score = score;
        this.year = year;
        this.edition = edition;
        this.vintage_id = vintage_id;
        this.competition_id = competition_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAwardDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getTrophy() {
        return trophy;
    }

    public void setTrophy(String trophy) {
        this.trophy = trophy;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(Long competition_id) {
        this.competition_id = competition_id;
    }

    /** To-one relationship, resolved on first access; a detached entity keeps what was set. */
    public Competition getCompetition() {
        // Example: with competition_id 4 and nothing cached, this loads competition 4 and records
        // 4. Repeated calls then skip the query until competition_id is set to another value. With
        // competition_id null the recorded key stays null, so each call queries again.
        Long __key = this.competition_id;
        if (daoSession != null && (competition__resolvedKey == null || !competition__resolvedKey.equals(__key))) {
            // Loaded outside the lock; only the object and its key are replaced together under it.
            Competition competitionNew = daoSession.getCompetitionDao().load(__key);
            synchronized (this) {
                competition = competitionNew;
                competition__resolvedKey = __key;
            }
        }
        return competition;
    }

    public void setCompetition(Competition competition) {
        synchronized (this) {
            this.competition = competition;
            // Keeps competition_id and the recorded key equal to the target's id, so the getter
            // does not reload; null clears the link.
            competition_id = competition == null ? null : competition.getId();
            competition__resolvedKey = competition_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Thrown for entities never attached or restored by Java serialization.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
