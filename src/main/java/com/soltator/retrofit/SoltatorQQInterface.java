package com.soltator.retrofit;

/**
 * Retrofit service of the QQ sign-in host; the app calls none of its endpoints.
 */
public interface SoltatorQQInterface {
}
