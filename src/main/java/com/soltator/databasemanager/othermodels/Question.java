/*
 * A quiz question text with its answer options, read by Gson from "question" and "options".
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {

    @SerializedName("options")
    public Option[] options;

    @SerializedName("question")
    public String question;
}
