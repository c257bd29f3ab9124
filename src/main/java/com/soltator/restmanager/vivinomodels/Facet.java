/*
 * Holds the counts per id for one filter kind.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

/**
 * Ids of one filter kind found among the results, with how many results each has.
 */
public class Facet implements Serializable {

    /**
     * Read as parallel lists: ids [7, 12] with results [30, 4] means id 12 has 4 results.
     */
    public List<Long> ids;
    public List<Integer> results;
}
