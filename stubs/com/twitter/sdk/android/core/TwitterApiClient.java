// Stand-in for the Twitter Kit SDK (twitter-core), which no registry here serves. Twitter sign-in,
// tweets and uploads are a sign-in and sharing service that is not rebuilt: no session is ever
// active, authorization reports a failure, and every API call fails with an IOException.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.UnavailableCall;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

import okhttp3.RequestBody;
import retrofit2.Call;

public class TwitterApiClient {

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                // Every service here returns an UnavailableCall that fails without any request;
                // Twitter Kit's services call the Twitter API.
                return new UnavailableCall<>();
            }
        };
    }

    public MediaService getMediaService() {
        return new MediaService() {
            @Override
            public Call<Media> upload(RequestBody media, RequestBody mediaData, RequestBody additionalOwners) {
                return new UnavailableCall<>();
            }
        };
    }

    public StatusesService getStatusesService() {
        return new StatusesService() {
            @Override
            public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                                      Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                                      String mediaIds) {
                return new UnavailableCall<>();
            }
        };
    }
}
