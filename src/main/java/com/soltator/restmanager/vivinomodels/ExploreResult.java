/*
 * Top-level object of an explore response: the market, the match count, the matches with prices,
 * and facets for the filters.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.List;

/**
 * One page of explore (search) results.
 */
public class ExploreResult implements Serializable {

    public MarketBackend market;
    public int records_matched;
    /**
     * Each match pairs a vintage with its price, while vintages holds vintages without that
     * pairing.
     */
    public List<MatchBackend> matches;
    public List<VintageBackend> vintages;
    public Facets facets;
}
