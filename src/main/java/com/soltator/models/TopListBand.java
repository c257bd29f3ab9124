/*
 * A chapter content item for a top list, identified by top_list_id, with an is_offer flag and the
 * backend vintages.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

public class TopListBand extends ChapterContentItemBase {
    /**
     * Unlike in ExploreBand, this list starts as null, so check it before iterating.
     */
    public List<VintageBackend> vintageBackendList;
    @SerializedName("top_list_id")
    public long topListId;
    public boolean callComplete;
    @SerializedName("is_offer")
    public boolean isOffer;
}
