/*
 * Both calls take the Authorization header as an argument, so a caller needs a token from the
 * token endpoint before it calls either one.
 */
package com.soltator.retrofit;

import com.soltator.restmanager.jsonModels.BingTranslate;
import com.soltator.restmanager.jsonModels.Language;

import app.vintage.TranslateRequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the translation service: the languages it translates, and a translation.
 */
public interface SoltatorTranslateRestInterface {

    /**
     * Read into a single Language object.
     */
    @GET("languages?api-version=3.0&scope=translation")
    Call<Language> getLanguagesForTranslate(@Header("Authorization") String authorization);

    /**
     * The response is an array. from and to go as query parameters, and Retrofit leaves out either
     * one when it is passed as null.
     */
    @POST("translate?api-version=3.0")
    Call<BingTranslate[]> translate(@Header("Authorization") String authorization, @Body TranslateRequestBody body,
                                    @Query("from") String from, @Query("to") String to);
}
