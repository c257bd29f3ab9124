/*
 * Stand-in for the Twitter Kit sign-in SDK (com.twitter.sdk.android), which no registry serves.
 * Sign-in is not rebuilt here: authorizing always fails, and there is no session unless one is set.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
