/*
 * Serializable record of a status and the set of completed challenge ids.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Set;

public class Progress implements Serializable {

    public enum ProgressStatus {
        @SerializedName("not-started")      NOT_STARTED,
        @SerializedName("started")          STARTED,
        @SerializedName("completed")        COMPLETED,
        @SerializedName("voted")            VOTED
    }

    public ProgressStatus status;
    /**
     * Null unless filled, so callers must check it before iterating.
     */
    public Set<Integer> completed_challenge_ids = null;

}
