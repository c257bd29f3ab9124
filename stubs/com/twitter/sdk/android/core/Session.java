/*
 * Stand-in for the Twitter Kit sign-in SDK (com.twitter.sdk.android), which no registry serves.
 * Sign-in is not rebuilt here: authorizing always fails, and there is no session unless one is set.
 */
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
