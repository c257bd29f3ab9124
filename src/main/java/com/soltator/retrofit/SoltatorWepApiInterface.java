/*
 * Declares one Retrofit GET that fetches the checkout promos as a list of Promo objects.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.Promo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SoltatorWepApiInterface {

    @GET("api/promos/soltator_checkout")
    Call<List<Promo>> getPromos();

}
