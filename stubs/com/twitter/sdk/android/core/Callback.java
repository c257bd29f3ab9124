/*
 * Stand-in for the Twitter Kit sign-in SDK (com.twitter.sdk.android), which no registry serves.
 * Sign-in is not rebuilt here: authorizing always fails, and there is no session unless one is set.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
