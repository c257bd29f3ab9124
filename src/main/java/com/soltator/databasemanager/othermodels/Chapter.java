/*
 * Models a chapter with content, a name, an image, the challenges it holds and the dependencies
 * that explain what it waits on.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Chapter implements Serializable {
    @SerializedName("id")
    public long id;

    @SerializedName("content")
    public String content;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("dependency_explanation")
    public String dependencyExplanation;

    @SerializedName("dependencies")
    public Dependency[] dependencies;

    @SerializedName("challenges")
    public List<Challenge> challenges;

    /**
     * unlockDate and unlocked start as null and false unless they are set after loading.
     */
    public Date unlockDate;
    public boolean unlocked = false;
}
