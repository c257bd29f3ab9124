/*
 * Extends the stored Wine model with the objects the API nests inside a wine: image, region,
 * winery, statistics, rank and vintages.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LightWinery;
import com.soltator.databasemanager.vivinomodels.WineRanking;
import com.soltator.databasemanager.vivinomodels.WineStatistics;
import java.io.Serializable;
import java.util.List;

/**
 * Wine as the REST API sends it, with what it links to.
 */
public class WineBackend extends com.soltator.databasemanager.vivinomodels.Wine implements Serializable {

    public WineImageBackend image;
    public RegionBackend region;
    public WineryBackend winery;
    /**
     * Both winery and light_winery can arrive, and either one can be null.
     */
    public LightWinery light_winery;
    public WineStatistics statistics;
    public WineRanking rank;
    public VintageBackend best_vintage;
    public List<VintageBackend> vintages;
    /**
     * grapes and foods are lists of ids, not objects, so each entry must be looked up by its id.
     */
    public List<Long> grapes;
    public List<Long> foods;
}
