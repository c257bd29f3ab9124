/*
 * One answer choice for Question, read by Gson from the JSON keys "correct", "message" and
 * "option".
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {

    @SerializedName("correct")
    public boolean correct;

    @SerializedName("message")
    public String message;

    @SerializedName("option")
    public String option;
}
