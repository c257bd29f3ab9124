// Stand-in for the Twitter Kit SDK (twitter-core), which no registry here serves. Twitter sign-in,
// tweets and uploads are a sign-in and sharing service that is not rebuilt: no session is ever
// active, authorization reports a failure, and every API call fails with an IOException.
package com.twitter.sdk.android.core.internal;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnavailableCall<T> implements Call<T> {
    private boolean executed;
    private boolean canceled;

    @Override
    public Response<T> execute() throws IOException {
        // A repeat call throws IOException again; Retrofit throws IllegalStateException.
        executed = true;
        throw new IOException("Twitter is not available");
    }

    @Override
    public void enqueue(Callback<T> callback) {
        executed = true;
        // Reported before enqueue returns, unlike Retrofit's later callback.
        callback.onFailure(this, new IOException("Twitter is not available"));
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new UnavailableCall<>();
    }

    @Override
    public Request request() {
        return new Request.Builder().url("https://api.twitter.com/").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
