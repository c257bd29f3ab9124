/*
 * A vintage with its current and previous rank; both ranks are boxed Integers that can be null,
 * and the getters return the fields unchanged.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

/**
 * One vintage in a top list, with its rank.
 */
public class TopListItem implements Serializable {

    public long top_list_id;
    public Integer rank;
    public Integer previous_rank;
    public VintageBackend vintage;

    public long getTopListId() {
        return top_list_id;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getPrevious_rank() {
        return previous_rank;
    }

    public VintageBackend getVintage() {
        return vintage;
    }
}
