// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android:twitter-core), which no registry serves:
// a Twitter user's profile.
package com.twitter.sdk.android.core.models;

public class User {

    public long id;
    public String name;
    public String screenName;
    public String profileImageUrlHttps;
}
