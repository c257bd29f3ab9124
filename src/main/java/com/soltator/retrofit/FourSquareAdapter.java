/*
 * Builds a Retrofit VenueService against the venue search host, using Gson for the JSON and
 * optional request logging. The static instance holds the one adapter that callers share once it
 * has been set, and the category list is meant for the categoryId query.
 */
package com.soltator.retrofit;

import android.content.Context;

import com.soltator.jsonModels.CompactVenuesResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Client of the venue search service that finds the places near the user where a wine was had.
 */
public class FourSquareAdapter {

    /** The shared adapter, set by the screen that searches places. */
    public static FourSquareAdapter instance;

    /** Venue categories searched: food, nightlife, wine bar, wine shop, winery and liquor store. */
    public static final String[] categoryIds = {
            "4d4b7105d754a06374d81259",
            "4d4b7105d754a06376d81259",
            "4bf58dd8d48988d123941735",
            "4bf58dd8d48988d119951735",
            "4bf58dd8d48988d14b941735",
            "4bf58dd8d48988d186941735",
    };

    /**
     * ll takes the latitude and longitude as one string, and Retrofit drops any query parameter
     * passed as null.
     */
    public interface VenueService {
        /**
         * The fixed v parameter in the path goes out with every call, next to the query
         * parameters.
         */
        @GET("venues/search?v=20200101")
        Call<CompactVenuesResponse> getVenues(@Query("ll") String latLng, @Query("query") String query,
                                              @Query("categoryId") String categoryIds);
    }

    public final VenueService service;

    public FourSquareAdapter(boolean logRequests, Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (logRequests) {
            // BASIC logs only the request and response lines, with no headers or bodies.
            client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        // Retrofit needs the base URL to end with a slash so that the relative venues/search path
        // resolves under it.
        service = new Retrofit.Builder()
                .baseUrl(com.soltator.MyApplication.fourSquareUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(VenueService.class);
    }
}
