// Stand-in for the Twitter Kit SDK (twitter-core), which no registry here serves. Twitter sign-in,
// tweets and uploads are a sign-in and sharing service that is not rebuilt: no session is ever
// active, authorization reports a failure, and every API call fails with an IOException.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            // A plain TwitterException with only the code; Twitter Kit passes a
            // TwitterApiException holding the response.
            failure(new TwitterException("HTTP " + response.code()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException(t.getMessage(), t));
    }
}
