/*
 * Counts of ratings per star value. The JSON object is keyed by the digits 1 through 5, which
 * cannot be Java field names, so SerializedName maps each digit to a named int field. Absent keys
 * leave a count at zero.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import java.io.Serializable;

public class Rates implements Serializable {

    private static final long serialVersionUID = -7750805752605487686L;
    /**
     * For example {"1":3,"5":10} gives ratingsOne 3 and ratingsFive 10, while ratingsTwo,
     * ratingsThree and ratingsFour stay zero.
     */
    @SerializedName("1")
    private int ratingsOne;
    @SerializedName("2")
    private int ratingsTwo;
    @SerializedName("3")
    private int ratingsThree;
    @SerializedName("4")
    private int ratingsFour;
    @SerializedName("5")
    private int ratingsFive;
    
    public int getRatingsFive() {
        return ratingsFive;
    }

    public int getRatingsFour() {
        return ratingsFour;
    }

    public int getRatingsOne() {
        return ratingsOne;
    }

    public int getRatingsThree() {
        return ratingsThree;
    }

    public int getRatingsTwo() {
        return ratingsTwo;
    }
    
    public void setRatingsFive(int ratingsFive) {
        this.ratingsFive = ratingsFive;
    }

    public void setRatingsFour(int ratingsFour) {
        this.ratingsFour = ratingsFour;
    }

    public void setRatingsOne(int ratingsOne) {
        this.ratingsOne = ratingsOne;
    }

    public void setRatingsThree(int ratingsThree) {
        this.ratingsThree = ratingsThree;
    }

    public void setRatingsTwo(int ratingsTwo) {
        this.ratingsTwo = ratingsTwo;
    }
    
    @Override
    public String toString() {
        // Builds the text with AppUtils helpers. The builder holds every count up to the
        // ratingsFive label, then appendIntAndString receives it together with ratingsFive and the
        // closing bracket.
        return AppUtils.appendIntAndString(AppUtils.newBuilderWith("Rates [ratingsOne=").append(ratingsOne).append(", ratingsTwo=").append(ratingsTwo)
                .append(", ratingsThree=").append(ratingsThree).append(", ratingsFour=").append(ratingsFour).append(", ratingsFive="),
                ratingsFive, "]");
    }

}
