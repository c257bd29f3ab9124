/*
 * Holds one saved set of wine search filters. These are wine types, a currency and price bounds,
 * an average rating, and lists of wine style, grape, food pairing and region ids. There are also
 * country codes, years, PairF values for acidity, fizziness, intensity, sweetness and tannin, two
 * flags with a year, and a creation date. Values are plain references: constructors and setters
 * store what they are given, and getters return the same objects, so a caller that edits a
 * returned list edits this entity. The session and DAO come from __setDaoSession, and delete,
 * update and refresh need them.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.models.PairF;
import java.util.ArrayList;
import java.util.Currency;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_EXPLORER_SEARCH".
 */
public class GarvoDexSearch implements java.io.Serializable {

    private Long id;
    /**
     * Every list field may be null, and nothing here tells a null list apart from an empty one, so
     * readers must handle both.
     */
    private ArrayList<WineType> wine_types;
    private Currency currency;
    /**
     * Nothing here checks that price_range_minimum is at most price_range_maximum, and either may
     * be null.
     */
    private Float price_range_minimum;
    private Float price_range_maximum;
    private Float average_rating;
    private ArrayList<Long> wine_style_ids;
    private ArrayList<Long> grape_ids;
    private ArrayList<String> country_codes;
    private ArrayList<Integer> wine_years;
    private ArrayList<Long> food_pairing_ids;
    /**
     * A mutable Date held by reference, so changing the returned object changes this entity's
     * value.
     */
    private java.util.Date created_at;
    private PairF acidity;
    private PairF fizziness;
    private PairF intensity;
    private PairF sweetness;
    private PairF tannin;
    /**
     * Boxed Boolean, so null is a third state besides true and false; unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean wsa;
    private Integer wsa_year;
    private Boolean natural;
    private ArrayList<Long> region_ids;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GarvoDexSearchDao myDao;

    public GarvoDexSearch() {
    }

    public GarvoDexSearch(Long id) {
        this.id = id;
    }

    /**
     * Parameters come in field declaration order. Each is stored as given, with no copying or
     * checks.
     */
    public GarvoDexSearch(Long id, ArrayList<WineType> wine_types, Currency currency, Float price_range_minimum, Float price_range_maximum, Float average_rating, ArrayList<Long> wine_style_ids, ArrayList<Long> grape_ids, ArrayList<String> country_codes, ArrayList<Integer> wine_years, ArrayList<Long> food_pairing_ids, java.util.Date created_at, PairF acidity, PairF fizziness, PairF intensity, PairF sweetness, PairF tannin, Boolean wsa, Integer wsa_year, Boolean natural, ArrayList<Long> region_ids) {
        this.id = id;
        this.wine_types = wine_types;
        this.currency = currency;
        this.price_range_minimum = price_range_minimum;
        this.price_range_maximum = price_range_maximum;
        this.average_rating = average_rating;
        this.wine_style_ids = wine_style_ids;
        this.grape_ids = grape_ids;
        this.country_codes = country_codes;
        this.wine_years = wine_years;
        this.food_pairing_ids = food_pairing_ids;
        this.created_at = created_at;
        this.acidity = acidity;
        this.fizziness = fizziness;
        this.intensity = intensity;
        this.sweetness = sweetness;
        this.tannin = tannin;
        this.wsa = wsa;
        this.wsa_year = wsa_year;
        this.natural = natural;
        this.region_ids = region_ids;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so the active operations below throw DaoException.
        myDao = daoSession != null ? daoSession.getGarvoDexSearchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ArrayList<WineType> getWine_types() {
        return wine_types;
    }

    /**
     * Stores the caller's list itself, so later changes made through the caller's reference show
     * up here.
     */
    public void setWine_types(ArrayList<WineType> wine_types) {
        this.wine_types = wine_types;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(Float average_rating) {
        this.average_rating = average_rating;
    }

    public ArrayList<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    public void setWine_style_ids(ArrayList<Long> wine_style_ids) {
        this.wine_style_ids = wine_style_ids;
    }

    public ArrayList<Long> getGrape_ids() {
        return grape_ids;
    }

    public void setGrape_ids(ArrayList<Long> grape_ids) {
        this.grape_ids = grape_ids;
    }

    public ArrayList<String> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(ArrayList<String> country_codes) {
        this.country_codes = country_codes;
    }

    public ArrayList<Integer> getWine_years() {
        return wine_years;
    }

    public void setWine_years(ArrayList<Integer> wine_years) {
        this.wine_years = wine_years;
    }

    public ArrayList<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public void setFood_pairing_ids(ArrayList<Long> food_pairing_ids) {
        this.food_pairing_ids = food_pairing_ids;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    /**
     * The Date is kept by reference, not copied, so the caller and this entity share one mutable
     * object.
     */
    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public PairF getAcidity() {
        return acidity;
    }

    public void setAcidity(PairF acidity) {
        this.acidity = acidity;
    }

    public PairF getFizziness() {
        return fizziness;
    }

    public void setFizziness(PairF fizziness) {
        this.fizziness = fizziness;
    }

    public PairF getIntensity() {
        return intensity;
    }

    public void setIntensity(PairF intensity) {
        this.intensity = intensity;
    }

    public PairF getSweetness() {
        return sweetness;
    }

    public void setSweetness(PairF sweetness) {
        this.sweetness = sweetness;
    }

    public PairF getTannin() {
        return tannin;
    }

    public void setTannin(PairF tannin) {
        this.tannin = tannin;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public void setWsa(Boolean wsa) {
        this.wsa = wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public void setWsa_year(Integer wsa_year) {
        this.wsa_year = wsa_year;
    }

    public Boolean getNatural() {
        return natural;
    }

    public void setNatural(Boolean natural) {
        this.natural = natural;
    }

    public ArrayList<Long> getRegion_ids() {
        return region_ids;
    }

    public void setRegion_ids(ArrayList<Long> region_ids) {
        this.region_ids = region_ids;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // daoSession and myDao are transient, so a search that went through Java serialization is
        // detached and fails here until attached again.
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
        // Writes the current field values back to the row with this entity's id.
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
        // Reloads all fields from the row with this id, replacing any list or object that was set
        // locally but not saved.
        myDao.refresh(this);
    }

}
