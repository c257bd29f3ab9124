// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// the app's Twitter calls report back through it; sign-in is not available here.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
