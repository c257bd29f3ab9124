// Stand-in for the Twitter Kit SDK (twitter-core), which no registry here serves. Twitter sign-in,
// tweets and uploads are a sign-in and sharing service that is not rebuilt: no session is ever
// active, authorization reports a failure, and every API call fails with an IOException.
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
