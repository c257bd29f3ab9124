/*
 * Holds the facts recorded for one vintage, keyed by vintage_id, in boxed fields so each unknown
 * fact stays null rather than becoming zero or false. WineFactsDao builds and refills these
 * objects from rows. When it attaches one, it calls __setDaoSession, which sets the DAO that
 * delete, update and refresh delegate to. Those three methods therefore work only on an attached
 * instance; one made with a constructor and never passed through the DAO throws DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_FACTS".
 */
public class WineFacts implements java.io.Serializable {

    /**
     * This is the primary key. It stays null until it is set, or until an insert writes the SQLite
     * row id back through setVintage_id.
     */
    private Long vintage_id;
    /**
     * Boxed types throughout let any fact be absent; a null is written as a NULL column, not as 0
     * or false.
     */
    private Float alcohol;
    private Boolean non_alcoholic;
    private Boolean certified_biodynamic;
    private Boolean certified_organic;
    private Boolean vegan_friendly;
    private Boolean kosher;
    private Boolean mevushal;
    private Boolean contains_milk_allergens;
    private Boolean contains_egg_allergens;
    private Boolean contains_added_sulfites;
    private Integer production_size_bottles;
    private String closure;
    private Integer oak_aged;
    private String sweetness;
    private Float residual_sugar_grams_per_liter;
    private Float ph;
    private Float acidity_grams_per_liter;
    private String ean;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineFactsDao myDao;

    /**
     * Every field starts null, including the key.
     */
    public WineFacts() {
    }

    /**
     * Sets only the key; every other fact stays null.
     */
    public WineFacts(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    /**
     * Argument order must match the column order in WineFactsDao.readEntity, which calls this
     * constructor positionally.
     */
    public WineFacts(Long vintage_id, Float alcohol, Boolean non_alcoholic, Boolean certified_biodynamic, Boolean certified_organic, Boolean vegan_friendly, Boolean kosher, Boolean mevushal, Boolean contains_milk_allergens, Boolean contains_egg_allergens, Boolean contains_added_sulfites, Integer production_size_bottles, String closure, Integer oak_aged, String sweetness, Float residual_sugar_grams_per_liter, Float ph, Float acidity_grams_per_liter, String ean) {
        this.vintage_id = vintage_id;
        this.alcohol = alcohol;
        this.non_alcoholic = non_alcoholic;
        this.certified_biodynamic = certified_biodynamic;
        this.certified_organic = certified_organic;
        this.vegan_friendly = vegan_friendly;
        this.kosher = kosher;
        this.mevushal = mevushal;
        this.contains_milk_allergens = contains_milk_allergens;
        this.contains_egg_allergens = contains_egg_allergens;
        this.contains_added_sulfites = contains_added_sulfites;
        this.production_size_bottles = production_size_bottles;
        this.closure = closure;
        this.oak_aged = oak_aged;
        this.sweetness = sweetness;
        this.residual_sugar_grams_per_liter = residual_sugar_grams_per_liter;
        this.ph = ph;
        this.acidity_grams_per_liter = acidity_grams_per_liter;
        this.ean = ean;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session clears both fields and detaches the entity, so the active methods throw
        // again.
        this.daoSession = daoSession;
        // Looks up the WineFacts DAO once per attach, so delete, update and refresh each need only
        // a null check.
        myDao = daoSession != null ? daoSession.getWineFactsDao() : null;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Float getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(Float alcohol) {
        this.alcohol = alcohol;
    }

    public Boolean getNon_alcoholic() {
        return non_alcoholic;
    }

    public void setNon_alcoholic(Boolean non_alcoholic) {
        this.non_alcoholic = non_alcoholic;
    }

    public Boolean getCertified_biodynamic() {
        return certified_biodynamic;
    }

    public void setCertified_biodynamic(Boolean certified_biodynamic) {
        this.certified_biodynamic = certified_biodynamic;
    }

    public Boolean getCertified_organic() {
        return certified_organic;
    }

    public void setCertified_organic(Boolean certified_organic) {
        this.certified_organic = certified_organic;
    }

    public Boolean getVegan_friendly() {
        return vegan_friendly;
    }

    public void setVegan_friendly(Boolean vegan_friendly) {
        this.vegan_friendly = vegan_friendly;
    }

    public Boolean getKosher() {
        return kosher;
    }

    public void setKosher(Boolean kosher) {
        this.kosher = kosher;
    }

    public Boolean getMevushal() {
        return mevushal;
    }

    public void setMevushal(Boolean mevushal) {
        this.mevushal = mevushal;
    }

    public Boolean getContains_milk_allergens() {
        return contains_milk_allergens;
    }

    public void setContains_milk_allergens(Boolean contains_milk_allergens) {
        this.contains_milk_allergens = contains_milk_allergens;
    }

    public Boolean getContains_egg_allergens() {
        return contains_egg_allergens;
    }

    public void setContains_egg_allergens(Boolean contains_egg_allergens) {
        this.contains_egg_allergens = contains_egg_allergens;
    }

    public Boolean getContains_added_sulfites() {
        return contains_added_sulfites;
    }

    public void setContains_added_sulfites(Boolean contains_added_sulfites) {
        this.contains_added_sulfites = contains_added_sulfites;
    }

    public Integer getProduction_size_bottles() {
        return production_size_bottles;
    }

    public void setProduction_size_bottles(Integer production_size_bottles) {
        this.production_size_bottles = production_size_bottles;
    }

    public String getClosure() {
        return closure;
    }

    public void setClosure(String closure) {
        this.closure = closure;
    }

    public Integer getOak_aged() {
        return oak_aged;
    }

    public void setOak_aged(Integer oak_aged) {
        this.oak_aged = oak_aged;
    }

    public String getSweetness() {
        return sweetness;
    }

    public void setSweetness(String sweetness) {
        this.sweetness = sweetness;
    }

    public Float getResidual_sugar_grams_per_liter() {
        return residual_sugar_grams_per_liter;
    }

    public void setResidual_sugar_grams_per_liter(Float residual_sugar_grams_per_liter) {
        this.residual_sugar_grams_per_liter = residual_sugar_grams_per_liter;
    }

    public Float getPh() {
        return ph;
    }

    public void setPh(Float ph) {
        this.ph = ph;
    }

    public Float getAcidity_grams_per_liter() {
        return acidity_grams_per_liter;
    }

    public void setAcidity_grams_per_liter(Float acidity_grams_per_liter) {
        this.acidity_grams_per_liter = acidity_grams_per_liter;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Both session fields are transient, so a copy restored through Java serialization has a
        // null myDao and fails here until it is attached again.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Delegates to the attached DAO, which removes the row for this entity's key.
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
        // Writes all current field values to the row with this vintage_id.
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
        // Reloads every field from the row with this key, overwriting any unsaved changes on this
        // object.
        myDao.refresh(this);
    }

}
