/*
 * Lists the verbs of activity entries; Gson reads each one by its own name.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

public enum ActivityVerb {

    reviewed,
    posted,
    followed,
    joined,
    shared,
    scanned,
    /**
     * Matches the hyphenated JSON word, which cannot be a Java name.
     */
    @SerializedName("leveled-up")
    leveled_up,
    upgraded,
    recommended;

}
