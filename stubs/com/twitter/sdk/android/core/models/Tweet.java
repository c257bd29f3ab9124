// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// a posted tweet.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public long id;
    public String text;
}
