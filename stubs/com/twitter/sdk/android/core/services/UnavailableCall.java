// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// a call that fails with an IOException, as the Twitter service cannot be reached here.
package com.twitter.sdk.android.core.services;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UnavailableCall<T> implements Call<T> {

    private final String path;
    private boolean executed;
    private boolean canceled;

    UnavailableCall(String path) {
        this.path = path;
    }

    @Override
    public Response<T> execute() throws IOException {
        // A repeat call throws IOException again; Retrofit throws IllegalStateException.
        executed = true;
        throw new IOException("Twitter is not available: " + path);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // Reported before enqueue returns, unlike Retrofit's later callback.
        executed = true;
        callback.onFailure(this, new IOException("Twitter is not available: " + path));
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
        return new UnavailableCall<>(path);
    }

    @Override
    public okio.Timeout timeout() {
        return okio.Timeout.NONE;
    }

    @Override
    public Request request() {
        return new Request.Builder().url("https://api.twitter.com/1.1/" + path).build();
    }
}
