/*
 * Basic user counts of followers, followings, ratings and reviews; an absent key leaves its count
 * at 0.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public class UserStatisticsBasic {

    @SerializedName("followers_count")
    public int followersCount;

    @SerializedName("followings_count")
    public int followingsCount;

    @SerializedName("ratings_count")
    public int ratingsCount;

    @SerializedName("reviews_count")
    public int reviewsCount;
}
