/*
 * Names, by its id, a challenge that a chapter depends on; the id is read from challenge_id.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dependency implements Serializable {
    @SerializedName("challenge_id")
    public int challengeId;
}
