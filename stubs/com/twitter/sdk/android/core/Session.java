// Stand-in for the Twitter Kit SDK (twitter-core), which no registry here serves. Twitter sign-in,
// tweets and uploads are a sign-in and sharing service that is not rebuilt: no session is ever
// active, authorization reports a failure, and every API call fails with an IOException.
package com.twitter.sdk.android.core;

public class Session<T> {
    private final T authToken;
    private final long id;

    public Session(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }
}
