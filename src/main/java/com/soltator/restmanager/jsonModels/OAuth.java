/*
 * A serializable holder of the access token, the refresh token and expires, with getters that
 * return each public field unchanged.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * Tokens handed out by the sign-in endpoint.
 */
public class OAuth implements Serializable {

    public String access_token;
    public String refresh_token;
    public long expires;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public long getExpires() {
        return expires;
    }
}
