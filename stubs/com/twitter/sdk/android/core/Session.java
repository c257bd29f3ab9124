// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// a signed-in account: its token and id.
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
