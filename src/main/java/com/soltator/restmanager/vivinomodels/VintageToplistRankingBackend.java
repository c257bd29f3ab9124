/*
 * Extends VintageTopListRanking with the top list it refers to, nested in the same JSON.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import java.io.Serializable;

/**
 * VintageTopListRanking as the REST API sends it.
 */
public class VintageToplistRankingBackend extends VintageTopListRanking implements Serializable {

    /**
     * Null when the response doesn't embed the list.
     */
    public TopListBackend top_list;
}
