/*
 * Stand-in for the Twitter Kit sign-in SDK (com.twitter.sdk.android), which no registry serves.
 * Sign-in is not rebuilt here: authorizing always fails, and there is no session unless one is set.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
