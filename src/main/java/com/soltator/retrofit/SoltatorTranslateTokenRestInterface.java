/*
 * Declares the single call that asks the translation service for an access token, which comes back
 * as the raw String body.
 */
package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Retrofit endpoint that issues the short-lived access token of the translation service.
 */
public interface SoltatorTranslateTokenRestInterface {

    @POST("issueToken")
    Call<String> issueToken();
}
