// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// posting a tweet.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;

public class StatusesService {

    public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                              Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                              String mediaIds) {
        return new UnavailableCall<>("statuses/update.json");
    }
}
