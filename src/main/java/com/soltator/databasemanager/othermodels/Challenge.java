/*
 * Models a challenge read from JSON: its description and congratulation text, its questions, the
 * required action, wine requirements and band, and how many answers it needs.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Challenge implements Serializable {
    @SuppressWarnings("unused")
    public static enum Action {
        @SerializedName("scan")
        SCAN,
        @SerializedName("rate")
        RATE,
        @SerializedName("take_quiz")
        TAKE_QUIZ
    }

    @SerializedName("id")
    public int id;

    @SerializedName("description")
    public String description;

    @SerializedName("congratulate_text")
    public String congratulateText;

    @SerializedName("answers_required")
    public int answersRequired;

    @SerializedName("questions")
    public Question[] questions;

    @SerializedName("action")
    public Action action;

    @SerializedName("wine_requirements")
    public Requirement[] requirements;

    /**
     * active and completedDate have no annotation, so Gson fills them only from keys with those
     * exact names; active starts false.
     */
    public boolean active = false;
    @SerializedName("wine_band")
    public WineBand wineBand;
    public Date completedDate;
}
