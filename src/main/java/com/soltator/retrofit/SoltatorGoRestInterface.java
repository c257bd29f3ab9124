/*
 * Declares the Retrofit endpoint set the app uses to reach its REST backend, with one abstract
 * method per HTTP request. Each method's annotations give the verb, relative path, query, form,
 * multipart and body parts, and its generic Call type names what the response is converted into.
 * Retrofit builds the implementation at runtime; calling a method only builds a Call, and nothing
 * is sent until the caller runs execute or enqueue on it. Paged lists share a start_from and limit
 * pair, and the explore family can follow a server-given URL through @Url. Several GET methods add
 * a Cache-Control max-stale header so an HTTP cache may answer with a stale copy up to that age.
 */
package com.soltator.retrofit;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.DetectionRules;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.ExpressShipping;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.jsonModels.Instruct;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.PurchaseOrderPreFill;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Rates;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.UserWineStyleVintages;
import com.soltator.jsonModels.VerifyAddressResponse;
import com.soltator.jsonModels.Vip;
import com.soltator.jsonModels.SelneNia.AdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventures;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.jsonModels.WineStyleFriendsRankings;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.jsonModels.address.ValidateField;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.PutCartItem;
import com.soltator.requestbodies.SkipForm;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.jsonModels.UserOpinion;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.jsonModels.WishlistShareLink;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.restmanager.vivinomodels.CompetitionBackend;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;
import com.soltator.restmanager.vivinomodels.WineTypeBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths written without a leading slash resolve under the base URL's own path, while paths with a
 * leading slash resolve against the host root. The two spellings hit the same endpoint only when
 * the base URL has no path. Boxed query and field parameters that are null are left out of the
 * request; primitive ones are always sent. Non-string values are sent in string form, by toString
 * unless a converter factory supplies a string converter.
 */
public interface SoltatorGoRestInterface {

    /**
     * The country_code value is URL-encoded into the path segment. The leading slash makes this
     * path resolve from the host root, not from the base URL's path.
     */
    @GET("/countries/{country_code}")
    Call<CountryBackend> getCountry(@Path("country_code") String countryCode);

    /**
     * Both flags are primitive booleans, so include_currencies and include_statistics are always
     * sent as true or false and can't be omitted.
     */
    @GET("countries")
    Call<CountryBackend[]> getCountries(@Query("include_currencies") boolean includeCurrencies,
                                        @Query("include_statistics") boolean includeStatistics);

    /**
     * Takes no parameters and has no cache header, so each call goes to the server unless the HTTP
     * client adds caching of its own.
     */
    @GET("foods")
    Call<List<FoodBackend>> getFoods();

    // Explore
    @GET("vintages/_explore")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Query("start_from") int startFrom,
                                @Query("limit") int limit,
                                @Query("wine_style_ids[]") List<Long> wineStyleIds,
                                @Query("wine_type_ids[]") List<Integer> wineTypeIds,
                                @Query("country_codes[]") List<String> countryCodes,
                                @Query("grape_ids[]") List<Long> grapeIds,
                                @Query("food_ids[]") List<Long> foodIds,
                                @Query("region_ids[]") List<Long> regionIds,
                                @Query("merchant_ids[]") List<Long> wineryIds,
                                @Query("min_rating") Float minRating,
                                @Query("max_rating") Float maxRating,
                                @Query("wine_years[]") List<Integer> wineYears,
                                @Query("price_range_min") Float priceRangeMin,
                                @Query("price_range_max") Float priceRangeMax,
                                @Query("currency_code") Currency currency,
                                @Query("state") String state,
                                @Query("acidity_min") Float acidyMin,
                                @Query("acidity_max") Float acidyMax,
                                @Query("fizziness_min") Float fizzinessMin,
                                @Query("fizziness_max") Float fizzinessMax,
                                @Query("intensity_min") Float intensityMin,
                                @Query("intensity_max") Float intensityMax,
                                @Query("sweetness_min") Float sweetnessMin,
                                @Query("sweetness_max") Float sweetnessMax,
                                @Query("tannin_min") Float tanninMin,
                                @Query("tannin_max") Float tanninMax,
                                @Query("min_ratings_count") Integer minRatingsCount,
                                @Query("merchant_type") PriceAvailabilityType merchantType,
                                @Query("order_by") String orderBy,
                                @Query("order") String order,
                                @Query("grape_filter") GrapeFilter grapeFilter,
                                @Query("discount_prices") Boolean discountPrices,
                                @Query("q") String query,
                                @Query("vintage_ids[]") List<Long> vintageIds,
                                @Query("facets") boolean includeFacets,
                                @Query("top_list_filter") TopListFilter topListFilter,
                                @Query("wsa_year") Integer wsaYear,
                                @Query("natural_only") Boolean naturalOnly,
                                @Query("vc_only") boolean vcOnly);


    /**
     * Takes the same filter set as the paged explore call, but with no start_from or limit, a
     * price_type instead of merchant_type, and two primitive uwpp flags that are always sent. Each
     * List becomes a repeated key, so wine_style_ids of [3, 7] is sent as
     * wine_style_ids[]=3&wine_style_ids[]=7. A null list or boxed filter drops that key. The
     * Currency argument is sent in string form; Currency.toString gives its ISO 4217 code, such as
     * EUR. Stale cached copies up to 7200 seconds (two hours) may be used.
     */
    @GET("/vintages/_uwpp_explore")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> exploreUWPP(@Query("wine_style_ids[]") List<Long> wineStyleIds,
                                @Query("wine_type_ids[]") List<Integer> wineTypeIds,
                                @Query("country_codes[]") List<String> countryCodes,
                                @Query("grape_ids[]") List<Long> grapeIds,
                                @Query("food_ids[]") List<Long> foodIds,
                                @Query("region_ids[]") List<Long> regionIds,
                                @Query("merchant_ids[]") List<Long> wineryIds,
                                @Query("min_rating") Float minRating,
                                @Query("max_rating") Float maxRating,
                                @Query("wine_years[]") List<Integer> wineYears,
                                @Query("price_range_min") Float priceRangeMin,
                                @Query("price_range_max") Float priceRangeMax,
                                @Query("currency_code") Currency currency,
                                @Query("state") String state,
                                @Query("acidity_min") Float acidyMin,
                                @Query("acidity_max") Float acidyMax,
                                @Query("fizziness_min") Float fizzinessMin,
                                @Query("fizziness_max") Float fizzinessMax,
                                @Query("intensity_min") Float intensityMin,
                                @Query("intensity_max") Float intensityMax,
                                @Query("sweetness_min") Float sweetnessMin,
                                @Query("sweetness_max") Float sweetnessMax,
                                @Query("tannin_min") Float tanninMin,
                                @Query("tannin_max") Float tanninMax,
                                @Query("min_ratings_count") Integer minRatingsCount,
                                @Query("order_by") String orderBy,
                                @Query("order") String order,
                                @Query("grape_filter") GrapeFilter grapeFilter,
                                @Query("discount_prices") Boolean discountPrices,
                                @Query("q") String query,
                                @Query("vintage_ids[]") List<Long> vintageIds,
                                @Query("facets") boolean includeFacets,
                                @Query("top_list_filter") TopListFilter topListFilter,
                                @Query("wsa_year") Integer wsaYear,
                                @Query("natural_only") Boolean naturalOnly,
                                @Query("uwpp_exclude") boolean uwppExclude,
                                @Query("uwpp_sort") boolean uwppSort,
                                @Query("price_type") PriceAvailabilityType priceType);

    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Url String nextUrl);

    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Url String nextUrl,
                                @Query("price_range_min") Integer priceRangeMin,
                                @Query("price_range_max") Integer priceRangeMax,
                                @Query("currency_code") Currency currency);

    /**
     * The limit is a primitive int, so it is always appended, even when it is zero.
     */
    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Url String nextUrl,
                                @Query("limit") int limit);

    /**
     * All three ints are primitive and always appended, unlike the overload that takes boxed
     * Integer bounds and can leave them out.
     */
    @GET
    @Headers("Cache-Control: public, max-stale=7200")
    Call<ExploreResult> explore(@Url String nextUrl,
                                @Query("price_range_min") int priceRangeMin,
                                @Query("price_range_max") int priceRangeMax,
                                @Query("limit") int limit);

    /**
     * Takes no arguments. Its max-stale of 86400 seconds lets a cached range up to one day old
     * stand in for a fresh one.
     */
    @GET("vintages/explore/_price_range")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<PriceRange> getPriceRange();

    /**
     * The vintage ids go in one query value, so the caller decides how they are joined. A null
     * country or state drops that key. Two-hour stale copies are accepted.
     */
    @GET("vintages/_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids") String vintageIds,
                                                         @Query("country") String country,
                                                         @Query("state") String state);

    /**
     * Form-encoded PUT. The primitive float rating is always posted. A null note is left out of
     * the form body rather than sent as an empty value.
     */
    @PUT("reviews/{id}")
    @FormUrlEncoded
    Call<ReviewBackend> updateReview(@Path("id") long id, @Field("rating") float rating, @Field("note") String note);

    /**
     * Call<Void> discards any response body, so the caller can judge success only from the HTTP
     * status.
     */
    @DELETE("reviews/{id}")
    Call<Void> deleteReview(@Path("id") long id);

    @GET("reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long id);

    /**
     * Keyed by a user vintage server id, not a review id. The new review is posted under
     * user_vintages/{server_id}/reviews, the same path that getReviewForServerId reads back.
     */
    @POST("user_vintages/{server_id}/reviews")
    @FormUrlEncoded
    Call<ReviewBackend> createReview(@Path("server_id") long id, @Field("rating") float rating, @Field("note") String note);


    /**
     * A null year drops vintage_year. start_from and limit are primitive ints and are always sent,
     * which gives offset-style paging.
     */
    @GET("wines/{wine_id}/reviews/_latest")
    Call<List<ReviewBackend>> getLatestCommunityWineReviews(@Path("wine_id") long wineId,
                                                            @Query("vintage_year") Integer year,
                                                            @Query("start_from") int startFrom,
                                                            @Query("limit") int limit);

    /**
     * Takes a limit but no start_from, so it can fetch only the first ranked slice. A null year
     * drops vintage_year.
     */
    @GET("wines/{wine_id}/reviews/_ranked")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Path("wine_id") long wineId,
                                                             @Query("vintage_year") Integer year,
                                                             @Query("limit") int limit);

    /**
     * Sends only a limit, with no year filter or offset.
     */
    @GET("wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviews(@Path("wine_id") long wineId,
                                             @Query("limit") int limit);

    /**
     * Both ids go into path segments. The call takes no paging or query parameters.
     */
    @GET("users/{user_id}/wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getWineReviewsForUser(@Path("user_id") long userId,
                                             @Path("wine_id") long wineId);

    /**
     * Rooted at the host. The response is a JSON object that the converter maps into Long keys,
     * one list of reviews per vintage id. The ids go in one query value, and day-old cached copies
     * are accepted.
     */
    @GET("/reviews/_best")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds,
                                                                  @Query("limit") int limit);

    /**
     * Both limit and rating are boxed, so either can be null and left out of the request.
     */
    @GET("vintages/{vintage_id}/reviews")
    Call<List<ReviewBackend>> getReviewsForVintage(@Path("vintage_id") long vintageId,
                                                   @Query("limit") Integer limit,
                                                   @Query("rating") Integer rating);

    // TopLists
    @GET("wine_styles/{wine_style_id}/top_lists")
    Call<List<TopListBackend>> getShowWineStyleToplists(@Path("wine_style_id") long wineStyleId);

    // Countries
    @GET("countries/{country_code}/managers")
    Call<CountryManager> getCountryManager(@Path("country_code") String countryCode,
                                           @Query("country") String country,
                                           @Query("state") String state);

    /**
     * Rooted at the host, with a country code as the only input.
     */
    @GET("/countries/{country_code}/market_settings")
    Call<MarketSettings> getMarketSettings(@Path("country_code") String countryCode);

    /**
     * The email goes as a query parameter, not in a body. Because PUT needs a body and none is
     * declared, Retrofit sends an empty one.
     */
    @PUT("/email_subscription")
    Call<Void> dealsEmailSubscription(@Query("email") String email);

    /**
     * The path already fixes limit=25, so each page has at most 25 deals. Retrofit appends
     * country, state, start_from and the repeated price_ids[] keys after it. A ten-minute
     * max-stale (600 seconds) applies.
     */
    @GET("countries/{country_code}/deals?limit=25")
    @Headers("Cache-Control: public, max-stale=600")
    Call<List<DealResponse>> getDeals(@Path("country_code") String countryCode,
                                      @Query("country") String country,
                                      @Query("state") String state,
                                      @Query("start_from") int startFrom,
                                      @Query("price_ids[]") List<Long> priceIds);

    /**
     * merchant_id is a primitive long and is always sent. A null state is left out.
     */
    @GET("/countries/{country_code}/express_shipping")
    Call<ExpressShipping> getExpressShipping(@Path("country_code") String countryCode,
                                             @Query("state") String state,
                                             @Query("merchant_id") long merchantId);

    // Activities
    @GET("activities")
    Call<List<ActivityItem>> getActivities(@Query("start_from") long startFrom, @Query("limit") long limit);

    /**
     * Fetches a single activity by its numeric id.
     */
    @GET("activities/{id}")
    Call<ActivityItem> getActivityDetail(@Path("id") long id);

    /**
     * include_user_relationship=true is fixed in the path. Retrofit appends the paging keys after
     * it, and both are primitive ints that are always sent.
     */
    @GET("activities/{id}/likes?include_user_relationship=true")
    Call<LikeBasic[]> getActivityLikes(@Path("id") long id, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * The String body goes through the configured converter, so what reaches the wire depends on
     * that converter, not on the raw string.
     */
    @POST("activities/{activity_id}/likes")
    Call<LikeBasic> likeActivity(@Path("activity_id") long activityId, @Body String postBody);

    /**
     * Needs both the activity id and the like id, one for each path segment.
     */
    @DELETE("activities/{activity_id}/likes/{like_id}")
    Call<Void> unlikeActivity(@Path("activity_id") long activityId, @Path("like_id") long likeId);

    /**
     * Offset paging by primitive ints, returned as an array rather than a List.
     */
    @GET("activities/{id}/comments")
    Call<CommentBasic[]> getActivityComments(@Path("id") long id, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * Sends the replacement text as a form field. A null newText leaves the form without a text
     * field.
     */
    @FormUrlEncoded
    @PUT("activities/{id}/comments/{comment_id}")
    Call<CommentBasic> editActivityComment(@Path("id") long id, @Path("comment_id") long commentId, @Field("text") String newText);


    /**
     * The path ends with a slash after comments, and the resulting URL keeps it. The new comment
     * is returned.
     */
    @FormUrlEncoded
    @POST("activities/{id}/comments/")
    Call<CommentBasic> postActivityComment(@Path("id") long id, @Field("text") String text);

    /**
     * Removing a comment yields no body; only the status tells the outcome.
     */
    @DELETE("activities/{activity_id}/comments/{comment_id}")
    Call<Void> deleteActivityComment(@Path("activity_id") long id, @Path("comment_id") long commentId);

    /**
     * Rooted at the host. Returns the given user's country rankings.
     */
    @GET("/users/{user_id}/rankings/country")
    Call<Rankings> getRankings(@Path("user_id") long userId);

    /**
     * Pages through one country's leaderboard with primitive start_from and limit.
     */
    @GET("/rankings/country/{country_code}")
    Call<Ranks> topUsers(@Path("country_code") String countryCode, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * Same paging shape as topUsers, but scoped to the given user's friends.
     */
    @GET("/users/{user_id}/rankings/friends")
    Call<Ranks> friendsRankings(@Path("user_id") long userId, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * Returns the address layout for one country code. Other address endpoints below share this
     * root.
     */
    @GET("/address_formats/{country_code}")
    Call<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    // Wine styles
    @GET("wine-styles?include_details=true")
    @Streaming
    Call<ResponseBody> getWineStyles();

    @GET("wine-styles?include_details=true")
    Call<List<WineStyleBackend>> getWineStylesNoStream();

    /**
     * The methods on user_vintages/{user_vintage_id} that follow all PUT to one path and differ
     * only in body type. What the server changes depends on which fields that body serializes, and
     * each returns the updated user vintage.
     */
    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> drinkingWindowUserVintage(@Path("user_vintage_id") long id, @Body EditDrinkingWindowBody body);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> personalNoteUserVintage(@Path("user_vintage_id") long id, @Body PersonalNoteUserVintageBody body);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> addPriceUserVintage(@Path("user_vintage_id") long id, @Body AddPriceUserVintageBody body);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> locationUserVintage(@Path("user_vintage_id") long id, @Body LocationUserVintageBody body);

    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> wishlistUserVintage(@Path("user_vintage_id") long id, @Body WishlistUserVintageBody body);

    /**
     * Uses the same PUT as the drinking-window, note, price, location and wishlist updates,
     * carrying a ChangeVintageUserVintageBody instead.
     */
    @PUT("/user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> changeVintageUserVintage(@Path("user_vintage_id") long id, @Body ChangeVintageUserVintageBody body);

    /**
     * Both ids fill path segments, and the AddWineBody supplies the rest. The result is the
     * created user vintage.
     */
    @POST("users/{user_id}/vintages/{vintage_id}")
    Call<UserVintageBackend> addWine(@Path("user_id") long userId, @Path("vintage_id") long vintageId, @Body AddWineBody body);

    /**
     * This delete path has no leading slash while the PUTs on the same resource have one. The two
     * resolve alike only when the base URL has no path.
     */
    @DELETE("user_vintages/{user_vintage_id}")
    Call<Void> deleteUserVintage(@Path("user_vintage_id") long id);

    // Places
    @POST("users/{user_id}/places")
    Call<PlaceBackend> addPlace(@Path("user_id") long userId, @Body AddPlaceBody body);

    /**
     * Online places accept a one-day-old cached copy; the offline list at the next method carries
     * no such header.
     */
    @GET("users/{user_id}/places/_online")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<PlaceBackend>> getUserOnlinePlaces(@Path("user_id") long userId);

    /**
     * Has no Cache-Control header, unlike its online counterpart, so only caching set up elsewhere
     * can serve it.
     */
    @GET("users/{user_id}/places/_offline")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("user_id") long userId);

    /**
     * Fetches one place by its numeric id.
     */
    @GET("places/{place_id}")
    Call<PlaceBackend> getPlace(@Path("place_id") long placeId);

    /**
     * The location is passed as one string value and term as another. Nulls drop the key, and
     * results up to a day old may come from cache.
     */
    @GET("places")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("location") String location, @Query("term") String term);

    /**
     * The merchant id is typed as String here, while other merchant paths take a long. Responses
     * up to a day stale are allowed.
     */
    @GET("merchants/{merchant_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<MerchantBackend> getMerchant(@Path("merchant_id") String merchantId);

    /**
     * merchant_id is a long path value. A null country drops the only query key.
     */
    @GET("/merchants/{merchant_id}/valid_shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Path("merchant_id") long merchantId, @Query("country") String country);

    /**
     * Scoped by merchant plus optional country and state.
     */
    @GET("/merchants/{merchant_id}/temperature_control_departure")
    Call<TemperatureControlDeparture> getTemperatureControlDeparture(@Path("merchant_id") long merchantId,
                                                                     @Query("country") String country,
                                                                     @Query("state") String state);

    /**
     * The order id is a String, and a token query travels with the PurchaseOrderCancelBody.
     */
    @PUT("/purchase_orders/{id}")
    Call<PurchaseOrder> updatePurchaseOrder(@Path("id") String id, @Query("token") String token, @Body PurchaseOrderCancelBody body);

    /**
     * Posts the checkout form for one cart and returns the full purchase order, not the lighter
     * PurchaseOrder type.
     */
    @POST("carts/{id}/_checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("id") long id, @Body PurchaseOrderBody body);

    /**
     * Declared with an Object body, so the converter serializes whatever instance the caller
     * passes.
     */
    @PUT("/purchase_orders/{purchase_order_id}/confirm_payment")
    Call<PurchaseOrderFull> confirmPayPalPayment(@Path("purchase_order_id") String id, @Body Object body);

    /**
     * The cart content travels in the body, and the location and source keys go in the query. Any
     * of the four strings may be null and is then left out.
     */
    @POST("carts")
    Call<CartBackend> addItemToCart(@Body PostCartBody cart,
                                    @Query("country") String country,
                                    @Query("state") String state,
                                    @Query("zip") String zip,
                                    @Query("source") String source);

    /**
     * Deletes a whole cart with no response body, unlike deleteCartItem, which returns the updated
     * cart.
     */
    @DELETE("carts/{id}")
    Call<Void> deleteCart(@Path("id") long id);

    /**
     * Both path ids are primitive longs. The PutCartItem body carries the change, and the updated
     * cart comes back.
     */
    @PUT("carts/{id}/items/{item_id}")
    Call<CartBackend> updateCartItem(@Path("id") long id,
                                     @Path("item_id") long itemId,
                                     @Body PutCartItem putCartItem);

    /**
     * Updates cart-level data through a PutCartBody and returns the refreshed cart.
     */
    @PUT("carts/{id}")
    Call<CartBackend> updateCart(@Path("id") long id,
                                 @Body PutCartBody updateCartBody);

    /**
     * Declared with a concrete ArrayList return type rather than List.
     */
    @GET("carts")
    Call<ArrayList<CartBackend>> getCarts();

    @GET("carts/{id}")
    Call<CartBackend> getCart(@Path("id") long id);

    /**
     * Returns the cart after the item is removed, so the caller can refresh from the response
     * without another GET.
     */
    @DELETE("carts/{id}/items/{item_id}")
    Call<CartBackend> deleteCartItem(@Path("id") long id, @Path("item_id") long itemId);

    /**
     * Purchase order ids are Strings in this interface, while carts use long ids.
     */
    @GET("/purchase_orders/{id}")
    Call<PurchaseOrder> getPurchaseOrder(@Path("id") String id);

    /**
     * The user id is a long path value, and paging uses primitive ints.
     */
    @GET("/users/{id}/purchase_orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(
            @Path("id") long id,
            @Query("start_from") int startFrom,
            @Query("limit") int limit);

    /**
     * Takes no input and returns a prefill built for the current caller.
     */
    @GET("purchase_orders/_user_prefill")
    Call<PurchaseOrderPreFill> getPurchaseOrderPrefill();

    /**
     * Rooted at the host. The order id is a String, matching getPurchaseOrder.
     */
    @GET("/purchase_orders/{order_id}/shipments")
    Call<Shipments> getPurchaseOrderShipments(@Path("order_id") String orderId);

    @GET("prices/{price_id}/subtotal")
    Call<Subtotal> subtotal(@Path("price_id") long priceId, @Query("bottle_count") Integer bottleCount, @Query("preferred_bottle_count") Integer prefferedBottleCount, @Query ("country") String country, @Query("state") String state);

    /**
     * The Map body is a raw type, so the converter serializes its entries as given.
     */
    @POST("prices/{price_id}/_click")
    Call<Void> sendPriceClickEvent(@Path("price_id") long priceId, @Body Map params);

    /**
     * Pages highlights for one wine, with optional country and state scoping.
     */
    @GET("wines/{wine_id}/highlights")
    Call<List<WineHighlightBackend>> getWineHighlights(
            @Path("wine_id") long wineId,
            @Query("start_from") int startFrom,
            @Query("limit") int limit,
            @Query("country") String country,
            @Query("state") String state);

    // Wine Critics
    @GET("wine_critics")
    Call<List<WineCriticBackend>> getWineCritics();

    /**
     * Takes no arguments and returns the whole list.
     */
    @GET("wine-experience-levels")
    Call<List<WineStyleLevelBackend>> getWineExperienceLevels();

    // User Wine Styles
    @GET("users/{user_id}/wine-styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Path("user_id") long userId, @Query("rating_count") long ratingCount);

    /**
     * rating_count is a primitive long and is always sent.
     */
    @GET("users/{user_id}/grapes")
    Call<List<UserRatedGrapeBackend>> getUserRatedGrapes(@Path("user_id") long userId, @Query("rating_count") long ratingCount);

    /**
     * Has the same shape as getUserRatedGrapes, with regions in place of grapes.
     */
    @GET("users/{user_id}/regions")
    Call<List<UserRatedRegionBackend>> getUserRatedRegions(@Path("user_id") long userId, @Query("rating_count") long ratingCount);

    /**
     * Looks up one style for one user. The wine-styles path here is hyphenated.
     */
    @GET("users/{user_id}/wine-styles/{wine_style_id}")
    Call<UserWineStyleBackend> getUserStyle(@Path("user_id") long userId, @Path("wine_style_id") long wine_style_id);

    /**
     * This path uses the underscored wine_styles segment, which the server treats as a distinct
     * route from the hyphenated wine-styles.
     */
    @GET("/users/{userId}/wine_styles/{styleId}/vintages/reviews")
    Call<UserWineStyleVintages[]> getUserWineStyleVintages(@Path("userId") long userId, @Path("styleId") long styleId);

    /**
     * Both ids are path segments and paging is primitive. Day-old cached pages are accepted.
     */
    @GET("users/{userID}/wine-styles/{wineStyleID}/rankings/_country")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<Ranks> getUserWineStyleCountryRank(@Path("userID") long userId,
                                            @Path("wineStyleID") long wineStyleId,
                                            @Query("start_from") int startFrom,
                                            @Query("limit") int limit);

    /**
     * Mirrors the country rank call but returns WineStyleFriendsRankings.
     */
    @GET("users/{userID}/wine-styles/{wineStyleID}/rankings/_friends")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineStyleFriendsRankings> getWineStyleFriendsRankings(@Path("userID") long userId,
                                            @Path("wineStyleID") long wineStyleId,
                                            @Query("start_from") int startFrom,
                                            @Query("limit") int limit);

    /**
     * Returns bare Integer values rather than model objects. Responses up to a day stale may be
     * used.
     */
    @GET("users/{userID}/wine-styles/_recommend")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<Integer>> getUsersWineStylesRecommendation(@Path("userID") long userId);

    // Vintage
    @GET("wines/{wine_id}/years/{year}")
    Call<VintageBackend> getVintage(@Path("wine_id") long vintageId, @Path("year") String year);

    /**
     * The vintage id is a String path value. Both include flags are primitives that are always
     * sent, and TopListInclude goes in string form. labelId, priceId and state are boxed and are
     * left out when null.
     */
    @GET("vintages/{vintage_id}")
    Call<VintageBackend> getVintageDetails(
            @Path("vintage_id") String vintageId, @Query("include_full_winery") boolean includeFullWinery,
            @Query("include_top_lists") TopListInclude includeTopLists, @Query("include_light_winery") boolean includeLightWinery,
            @Query("label_id") Long labelId, // optional
            @Query("price_id") Integer priceId, // optional
            @Query("state") String state  // optional
    );

    /**
     * Overload on the same URL that adds wine_ranks. As a primitive boolean, wine_ranks is always
     * sent, while the shorter overload never sends it.
     */
    @GET("vintages/{vintage_id}")
    Call<VintageBackend> getVintageDetails(
            @Path("vintage_id") String vintageId, @Query("include_full_winery") boolean includeFullWinery,
            @Query("include_top_lists") TopListInclude includeTopLists, @Query("include_light_winery") boolean includeLightWinery,
            @Query("label_id") Long labelId, // optional
            @Query("price_id") Integer priceId, // optional
            @Query("state") String state,  // optional
            @Query("wine_ranks") boolean winesRank
    );

    /**
     * Each fingerprint becomes its own q[] key. The converter turns the JSON object's keys into
     * Integer map keys.
     */
    @GET("vintages/_multi_find")
    Call<Map<Integer, VintageBackend>> multiFindVintages(@Query("q[]") List<String> fingerPrintId);

    /**
     * Sends one q value and gets back a list of possible matches.
     */
    @GET("vintages/_find")
    Call<List<VintageBackend>> findVintages(@Query("q") String fingerPrintId);

    /**
     * aspects[]=structure is fixed in the path, and the filters below are appended after it.
     * Unlike explore, merchantType and grapeFilter are plain Strings and vcOnly is boxed, so null
     * leaves it out. A one-day max-stale applies.
     */
    @GET("/vintages/_explore/distribution?aspects[]=structure")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<DistributionStructure> getDistributionStructure(@Query("merchant_ids[]") List<Long> wineryIds,
                                                         @Query("wine_style_ids[]") List<Long> wineStyleIds,
                                                         @Query("wine_type_ids[]") List<Integer> wineTypeIds,
                                                         @Query("country_codes[]") List<String> countryCodes,
                                                         @Query("grape_ids[]") List<Long> grapeIds,
                                                         @Query("food_ids[]") List<Long> foodIds,
                                                         @Query("region_ids[]") List<Long> regionIds,
                                                         @Query("min_rating") Float minRating,
                                                         @Query("max_rating") Float maxRating,
                                                         @Query("wine_years[]") List<Integer> wineYears,
                                                         @Query("price_range_min") Float priceRangeMin,
                                                         @Query("price_range_max") Float priceRangeMax,
                                                         @Query("vc_only") Boolean vcOnly,
                                                         @Query("merchant_type") String merchantType,
                                                         @Query("currency_code") Currency currency,
                                                         @Query("grape_filter") String grapeFilter);

    // Soltator Users
    @GET("users/_find")
    Call<List<UserBackend>> findUsers(@Query("start_from") int startFrom,
                                      @Query("limit") int limit,
                                      @Query("name") String name,
                                      @Query("bio") String bio,
                                      @Query("country") String country,
                                      @Query("state") String state,
                                      @Query("include_extended") boolean includeExtended,
                                      @Query("include_relationship") boolean includeRelationship,
                                      @Query("include_statistics") boolean includeStatistics);

    /**
     * The user id is a String here. startFrom, limit and rating are all boxed and each is left out
     * when null.
     */
    @GET("users/{user_id}/activities/_ratings")
    Call<List<ActivityItem>> getRatingActivities(@Path("user_id") String userId,
                                                 @Query("start_from") Integer startFrom,
                                                 @Query("limit") Integer limit,
                                                 @Query("rating") Integer rating);

    /**
     * The review ids go in one query value. The reply maps String keys to the matching activity.
     */
    @GET("/activities/_reviews")
    Call<Map<String,ActivityItem>> geActivitiesReviews(@Query("review_ids") String reviewIds);

    /**
     * The wineId argument fills the winery_id segment. A null excludeWineId or excludeVintageId
     * drops that filter.
     */
    @GET("wineries/{winery_id}/wines/reviews")
    Call<List<ReviewBackend>> getWineryReviews(@Path("winery_id") long wineId, @Query("start_from") int startFrom,
                                               @Query("limit") int limit, @Query("exclude_wine_id") Long excludeWineId, @Query("exclude_vintage_id") Long excludeVintageId);

    /**
     * limit=50 is fixed in the path, so the search returns at most fifty wineries. A null title
     * drops winery_name.
     */
    @GET("wineries/_find?limit=50")
    Call<List<WineryBackend>> searchWineries(@Query("winery_name") String title);

    /**
     * Takes no parameters and yields a single Banner.
     */
    @GET("/banners")
    Call<Banner> getBanner();

    /**
     * Overload that takes the user id as text. The long overload below builds the same URL for the
     * same number.
     */
    @GET("users/{userId}")
    Call<UserBackend> getUserInfo(@Path("userId") String userId, @Query("include_relationship") boolean includeRelationship, @Query("include_ranking") boolean includeRanking);

    /**
     * The two boolean flags are primitive and always sent in both overloads.
     */
    @GET("users/{userId}")
    Call<UserBackend> getUserInfo(@Path("userId") long userId, @Query("include_relationship") boolean includeRelationship, @Query("include_ranking") boolean includeRanking);

    /**
     * The body is a free-form JsonObject, so the keys sent are whatever the caller put into it.
     */
    @PUT("users/{userId}")
    Call<UserBackend> updateUserSettings(@Path("userId") long userId, @Body JsonObject settings);

    /**
     * Fetches VIP data for one user.
     */
    @GET("users/{user_id}/vip")
    Call<Vip> getVip(@Path("user_id") long userId);

    /**
     * Returns every grape in one array, with no paging.
     */
    @GET("grapes")
    Call<Grape[]> getAllGrapes();

    /**
     * Returns the deep-dive model for one grape.
     */
    @GET("grapes/{grape_id}")
    Call<GrapeDeepdive> getGrape(@Path("grape_id") long grapeId);

    /**
     * Combines a user and a grape to get that user's statistics for it.
     */
    @GET("users/{userId}/grapes/{grapeId}/statistics")
    Call<UserOpinion> getGrapeDeepdiveYourOpinionCall(@Path("userId") long userId, @Path("grapeId") long grapeId);

    /**
     * Rooted at the host, with primitive offset paging.
     */
    @GET("/users/{user_id}/stories")
    Call<List<StoryBackend>> getStories(@Path("user_id") long userId, @Query("start_from") int startFrom, @Query("limit") int limit);

    /**
     * The user id is a String and startFrom is a long, while limit is an int.
     */
    @GET("users/{userId}/activities")
    Call<List<ActivityItem>> getUserLatestActivities(@Path("userId") String userId, @Query("start_from") long startFrom, @Query("limit") int limit);

    /**
     * POST with no declared body, so Retrofit sends an empty one. This path is relative, unlike
     * the host-rooted unfollow and request-handling calls that follow.
     */
    @POST("users/{userID}/follow")
    Call<Void> followUser(@Path("userID") long userId);

    @POST("/users/{userID}/unfollow")
    Call<Void> unfollowUser(@Path("userID") long userId);

    @POST("/users/{userID}/accept_follow_request")
    Call<Void> acceptFollowRequest(@Path("userID") long userId);

    @POST("/users/{userID}/revoke_follow_request")
    Call<Void> revokeFollowRequest(@Path("userID") long userId);

    @POST("/users/{userID}/ignore_follow_request")
    Call<Void> ignoreFollowRequest(@Path("userID") long userId);

    /**
     * Deletes a user by id and returns no body.
     */
    @DELETE("/users/{userID}")
    Call<Void> deleteUser(@Path("userID") long userId);

    /**
     * Followers are paged with primitive ints from the host root.
     */
    @GET("/users/{user_id}/followers")
    Call<List<UserBackend>> getFollowers(
            @Path("user_id") long userId,
            @Query("start_from") int startFrom,
            @Query("limit") int limit);

    /**
     * This overload never sends sort_by_last_activity, so the server applies its default order.
     */
    @GET("/users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(
            @Path("user_id") long userId,
            @Query("start_from") int startFrom,
            @Query("limit") int limit);

    /**
     * Returns the followers shared with the given user, paged the same way.
     */
    @GET("/users/{user_id}/mutual_followers")
    Call<List<UserBackend>> getMutualFollowers(@Path("user_id") long userId,
                                               @Query("start_from") int startFrom,
                                               @Query("limit") int limit);

    /**
     * Overload on the same path that adds a primitive sort flag, so the flag is always sent as
     * true or false.
     */
    @GET("/users/{user_id}/following")
    Call<List<UserBackend>> getFollowing(
            @Path("user_id") long userId,
            @Query("start_from") int startFrom,
            @Query("limit") int limit,
            @Query("sort_by_last_activity") boolean sortByLastActivity);

    /**
     * Featured users aren't tied to one user id; only paging is given.
     */
    @GET("/users/_featured")
    Call<List<UserBackend>> getFeaturedUsers(
            @Query("start_from") int startFrom,
            @Query("limit") int limit);


    /**
     * Lists pending follow requests for the given user, with the same paging.
     */
    @GET("/users/{user_id}/follower_requests")
    Call<List<UserBackend>> getFollowerRequests(@Path("user_id") long userId,
                                                @Query("start_from") int startFrom,
                                                @Query("limit") int limit);

    /**
     * PUT with only query parameters, so Retrofit sends an empty body. Each Boolean or Long is
     * left out when null.
     */
    @PUT("scans/label/{id}")
    Call<LabelScanBackend> editLabel(@Path("id") String id, @Query("location_id") Long locationId,
                                     @Query("add_user_vintage") Boolean addUserVintage,
                                     @Query("queue_tier_matching") Boolean queueTierMatching);

    /**
     * The label id is a String here.
     */
    @DELETE("scans/label/{id}")
    Call<Void> deleteLabel(@Path("id") String id);

    /**
     * The long and String overloads of getLabel build the same URL for the same numeric id.
     */
    @GET("scans/label/{id}") Call<LabelScanBackend> getLabel(
            @Path("id") long labelId);

    @GET("scans/label/{id}") Call<LabelScanBackend> getLabel(
            @Path("id") String labelId);

    /**
     * Menu scan ids are primitive ints, unlike the long label ids.
     */
    @GET("scans/menu/{menuScanId}")
    Call<MenuScanFull> getMenuScan(@Path("menuScanId") int menuScanId);

    /**
     * The raw Map body is serialized by the converter. A null locationId drops location_id.
     */
    @PUT("scans/menu/{menuScanId}")
    Call<MenuScanFull> editMenuScan(@Path("menuScanId") int menuScanId, @Body Map params, @Query("location_id") Long locationId);

    /**
     * Returns a MenuScanFull even though it is a DELETE, so the converter expects a body to parse.
     */
    @DELETE("scans/menu/{menuScanId}")
    Call<MenuScanFull> deleteMenuScan(@Path("menuScanId") int menuScanId);

    /**
     * Validates a whole address map for one country. With Call<Void> the outcome is read only from
     * the HTTP status.
     */
    @PUT("/address_formats/{country_code}/validate")
    Call<Void> validateAddress(@Path("country_code") String countryCode,
                               @Query("type") String type,
                               @Body Map<String, String> fieldsToUpdate);

    /**
     * Checks one field at a time, with the field name as a path segment and its value as a query
     * value.
     */
    @GET("/address_formats/{country_code}/validate/{field}")
    Call<ValidateField> validateField(
            @Path("country_code") String countryCode,
            @Path("field") String param,
            @Query("value") String value);

    /**
     * Every map entry becomes its own query key. Retrofit throws if a key or value is null instead
     * of dropping it.
     */
    @GET("/address_formats/{country_code}/prefill")
    Call<Map<String, String>> getFieldsForPrefill(@Path("country_code") String countryCode,
                                                  @QueryMap Map<String, String> fields);

    /**
     * The autocomplete id is a String path segment, and the reply is a flat string map.
     */
    @GET("/address_formats/{country_code}/autocomplete/{id}")
    Call<Map<String, String>> getAddressFormatAutocompletePrefill(@Path("country_code") String countryCode, @Path("id") String id);


    /**
     * Host-rooted, and returns a Prefill for the given country.
     */
    @GET("/address_formats/{country_code}/_user_prefill")
    Call<Prefill> getUserPrefill(@Path("country_code") String countryCode);

    @GET
    Call<AdventureBackend> getAdventure(@Url Uri adventureSource);

    /**
     * full=true is fixed in the path. The field map goes in the body, where it is serialized by
     * the converter.
     */
    @POST("/address?full=true")
    Call<VerifyAddressResponse> verifyAddress(@Body Map<String, String> fieldsToUpdate);

    /**
     * PUTs a Progress body for one adventure and returns the user's adventure state.
     */
    @PUT("/adventures/{adventure_id}/progress")
    Call<UserAdventureBackend> updateUserAdventure(@Path("adventure_id") long id, @Body Progress progress);

    // Unregistered user creation
    @POST("users")
    Call<UserBackend> createNewUser(@Body CreateNewUserBody createNewUserBody);

    /**
     * Posts to the same users endpoint as createNewUser, but takes an untyped Object body that the
     * converter serializes as given.
     */
    @POST("users")
    Call<UserBackend> createUnregisteredUser(@Body Object body);

    /**
     * POST with no declared body, so Retrofit sends an empty one. The reply is parsed as a
     * LightVintage, whereas createNewVintage sends a body and expects a full VintageBackend.
     */
    @POST("wines/{wine_id}/years/{year}")
    Call<LightVintage> createNewLightWineVintage(
            @Path("wine_id") long wineId, @Path("year") String year);

    /**
     * Year is a String path segment, so the caller controls its exact text.
     */
    @POST("wines/{wine_id}/years/{year}")
    Call<VintageBackend> createNewVintage(
            @Path("wine_id") long wineId, @Path("year") String year, @Body CreateNewVintageBody body);

    /**
     * Creates a wine from the body and returns the lighter LightWine model.
     */
    @POST("wines")
    Call<LightWine> createNewLightWine(@Body CreateNewLightWineBody wine);

    /**
     * The user vintage id travels as a query value and the structure as the body. This overload
     * shares its name with the multipart createStory and is told apart by its parameter types.
     */
    @POST("/createStory")
    Call<Void> createStory(@Query("user_vintage_id") long userVintageId, @Body TasteCharacteristics.Structure body);

    /**
     * Delete, read and create on the structures sub-resource share one host-rooted path.
     */
    @DELETE("/user_vintages/{user_vintage_id}/structures")
    Call<Void> deleteUserVintageStructure(@Path("user_vintage_id") long userVintageId);

    @GET("/user_vintages/{user_vintage_id}/structures")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Path("user_vintage_id") long userVintageId);

    @POST("/user_vintages/{user_vintage_id}/structures")
    Call<Void> createUserVintageStructure(@Path("user_vintage_id") long userVintageId, @Body TasteCharacteristics.Structure body);

    /**
     * Tastes for a wine may come from cache up to a day old.
     */
    @GET("wines/{wine_id}/tastes")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("wine_id") long wine_id);

    /**
     * Both the user and vintage ids are path segments.
     */
    @GET("/users/{userId}/vintages/{vintageId}/match_percentage")
    Call<MatchPercentageBackend> getMatchPercentage(@Path("userId") long userId, @Path("vintageId") long vintageId);

    /**
     * Returns the cellar history for one vintage.
     */
    @GET("vintages/{vintage_id}/cellars/_history")
    Call<CellarHistoryBackend> getCellarAction(@Path("vintage_id") long vintageId);

    /**
     * Multipart POST where each HashMap entry becomes its own part named by the key. A null
     * appVersion or userId drops that query key.
     */
    @POST("users/_address_book")
    @Multipart
    Call<List<UserBackend>> getAddressBookFriends(@Query("app_version") String appVersion,
                                                  @Query("user_id") String userId,
                                                  @PartMap HashMap<String, RequestBody> hashes);

    /**
     * The access token is posted as a form field, not as a header.
     */
    @POST("users/_gmail_contacts")
    @FormUrlEncoded
    Call<List<UserBackend>> importGmailContacts(@Field("access_token") String accessCode);

    /**
     * Reads the review at the same user vintage path that createReview posts to.
     */
    @GET("user_vintages/{server_id}/reviews")
    Call<ReviewBackend> getReviewForServerId(@Path("server_id") long id);

    /**
     * include_full_wines=true is fixed in the path. Boxed paging values are left out when null.
     */
    @GET("user_vintages?include_full_wines=true")
    Call<List<UserVintageBackend>> getUserVintages(
        @Query("start_from") Integer startFrom, @Query("limit") Integer limit
    );

    /**
     * The timestamp is a path segment, and include_full=true is fixed. Each excluded id repeats
     * the exclude_ids[] key.
     */
    @GET("/users/{user_id}/vintages/_updated/{timestamp}?include_full=true")
    Call<UserChangeLog> getChangedUserVintages(@Path("user_id") long userId,
                                               @Path("timestamp") long timestamp,
                                               @Query("exclude_ids[]") List<Long> excludeIds);

    /**
     * The path fixes users/me with include_ranking=true. A null userId leaves out the user_id key.
     */
    @GET("users/me?include_ranking=true")
    Call<UserBackend> getUser(@Query("user_id") String userId);

    /**
     * A null includeFull drops the key. The single-argument overload fixes include_full_wines=true
     * and uses a host-rooted path instead.
     */
    @GET("user_vintages/{user_vintage_id}")
    Call<UserVintageBackend> getUserVintage(
        @Path("user_vintage_id") long uvId, @Query("include_full") Boolean includeFull
    );

    /**
     * The OAuth methods that follow post form fields to the same oauth/token path, and grant_type
     * tells the server which flow applies. Null fields are left out, and SocialNetwork is sent in
     * string form.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    public Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grantType,
                                                 @Field("login_type") SocialNetwork socialNetwork,
                                                 @Field("access_token") String accessToken,
                                                 @Field("external_user_id") String externaUserId,
                                                 @Field("client_id") String clientId,
                                                 @Field("client_secret") String clientSecret);

    /**
     * Username and password flow, using the same client id and secret fields as the other token
     * requests.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    public Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType,
                                              @Field("username") String username,
                                              @Field("password") String password,
                                              @Field("client_id") String clientId,
                                              @Field("client_secret") String clientSecret);

    /**
     * Exchanges an access token from a login link. It uses the same form endpoint, without an
     * external user id.
     */
    @POST("oauth/token")
    @FormUrlEncoded
    public Call<OAuth> requestOAuthTokenMagicLink(@Field("grant_type") String grantType,
                                              @Field("access_token") String accessToken,
                                              @Field("client_id") String clientId,
                                              @Field("client_secret") String clientSecret);

    /**
     * Requests a token for the target user whose id fills the path.
     */
    @FormUrlEncoded
    @POST("users/{target_id}/oauth/token")
    Call<OAuth> requestUserToken(
            @Path("target_id") String userId,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret);

    /**
     * Expires both tokens in one form post. A null token is left out.
     */
    @FormUrlEncoded
    @POST("oauth/expire")
    Call<Void> expireToken(@Field("access_token") String accessToken,
                           @Field("refresh_token") String refreshToken);

    /**
     * DELETE that passes the network only as a query value.
     */
    @DELETE("users/_external")
    Call<Void> disconnectFromSocialNetwork(@Query("network") SocialNetwork network);

    /**
     * Posts the network, external id and token as form fields.
     */
    @FormUrlEncoded
    @POST("users/_external")
    Call<Void> connectToSocialNetwork(@Field("network") SocialNetwork network,
                                      @Field("external_id") String uid,
                                      @Field("access_token") String etoken);

    /**
     * Sends the external access token as a query value on a GET.
     */
    @GET("users/_friends")
    Call<List<UserBackend>> getSocialFriends(
            @Query("network") SocialNetwork networkType,
            @Query("external_id") String userId,
            @Query("access_token") String accessToken);

    /**
     * The numeric and String winery overloads build the same URL for the same number, and both
     * accept day-old cached copies.
     */
    @GET("wineries/{winery_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineryBackend> getWineryDetails(@Path("winery_id") long wineryId);

    @GET("wineries/{winery_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<WineryBackend> getWineryDetailsFromSeo(@Path("winery_id") String wineryId);

    /**
     * includeAllVintages is always sent. A null limit drops the key.
     */
    @GET("wineries/{winery_id}/wines")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<WineBackend>> getWineryWines(
            @Path("winery_id") long wineryId, @Query("include_all_vintages") boolean includeAllVintages,
            @Query("limit") Integer limit);

    /**
     * Accepts cached best-rated lists up to an hour old (3600 seconds).
     */
    @GET("wineries/{winery_id}/vintages/_best_rated")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<VintageBackend>> getWineryBestRated(@Path("winery_id") long wineryId);

    /**
     * Has no cache header, unlike the other winery reads.
     */
    @GET("wineries/{winery_id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("winery_id") long wineryId);

    /**
     * vc_only=true is fixed in the path. The name, paging and location keys are appended, and null
     * strings are left out.
     */
    @GET("merchants/_find?vc_only=true")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<MerchantBackend>> getMerchants(@Query("name") String query, @Query("start_from") int startFrom, @Query("limit") int limit,
                                             @Query("country") String country, @Query("state") String state);

    /**
     * Per-vintage checkout prices may be up to two hours stale.
     */
    @GET("vintages/{vintageId}/checkout_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("vintageId") long vintageId,
                                                                                         @Query("country") String country,
                                                                                         @Query("state") String state);

    /**
     * Same shape as the vintage version, but keyed by wine id from the host root.
     */
    @GET("/wines/{wine_id}/checkout_prices")
    @Headers("Cache-Control: public, max-stale=7200")
    Call<WineIndexCheckoutPricesAndAvailability> getWineIndexCheckoutPricesAndAvailability(@Path("wine_id") long wineId,
                                                                                           @Query("country") String country,
                                                                                           @Query("state") String state);

    /**
     * The SKU id is a String path segment and the merchant id a long. Neither takes a country or
     * state.
     */
    @GET("merchants/{merchant_id}/sku/{sku_id}/checkout_prices")
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Path("merchant_id") long winertId, @Path("sku_id") String mskuId);

    /**
     * Both arguments are primitive and always sent. Cached responses up to an hour old are
     * allowed.
     */
    @GET("mixed_cases")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<MixedCases> getMixedCases(@Query("wine_style_id") long wineStyleId, @Query("max_case_price") int maxCasePrice);

    /**
     * perfect_labels_only=true and max_cases=1 are fixed in the path. Every other filter is boxed
     * or a list and is left out when null. Lists repeat their [] key once per element.
     */
    @GET("/users/{user_id}/mixed_cases?perfect_labels_only=true&max_cases=1")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<MixedCases> getUserMixedCases(
            @Path("user_id") long userId,
            @Query("wine_style_id") Long wineStyleId,
            @Query("vintage_id") Long vintageId,
            @Query("price_id") Long priceId,
            @Query("max_case_price") Float maxCasePrice,
            @Query("min_bottle_price") Float minBottlePrice,
            @Query("wine_id") Long wineId,
            @Query("offers_only") Boolean onlyStock,
            @Query("min_rating") Float minRating,
            @Query("merchant_id") Long wineryId,
            @Query("wine_type_ids[]") List<Long> wineTypeId,
            @Query("country_codes[]") List<String> countryCodes,
            @Query("grape_ids[]") List<Long> grapeIds,
            @Query("grape_filter") String grapeFilter,
            @Query("region_ids[]") List<Long> regionIds,
            @Query("state") String state);

    /**
     * Posts a Banner body and parses the reply as a Banner.
     */
    @POST("/banners")
    Call<Banner> postBanner(@Body Banner banner);

    /**
     * Takes no parameters and returns the full volume list.
     */
    @GET("volumes")
    Call<List<Volume>> getVolumes();

    @GET("currencies")
    Call<List<DbCurrency>> getDbCurrencies();

    /**
     * Host-rooted. The getRegionsFull variant adds full=1 through its path.
     */
    @GET("/regions")
    Call<List<RegionBackend>> getRegions();

    @GET("/regions?full=1")
    Call<List<RegionBackend>> getRegionsFull();

    /**
     * The platform segment android is fixed in the path.
     */
    @GET("instruct/android")
    Call<Instruct> instruct();

    /**
     * Fetches a single region by id.
     */
    @GET("regions/{region_id}")
    Call<RegionBackend> getRegion(@Path("region_id") long regionId);

    /**
     * Takes no parameters and returns every competition.
     */
    @GET("competitions")
    Call<List<CompetitionBackend>> getCompetitions();

    /**
     * Posts a SignalInput body and returns no body.
     */
    @POST("/signals")
    Call<Void> sendSignal(@Body SignalInput signalInput);

    /**
     * Takes no parameters; the prompt data is chosen by the server.
     */
    @GET("net_promoter/_prompt")
    Call<NetPromoterPrompt> getNetPromoterPrompt();

    @GET("net_promoter")
    Call<NetPromoterScore> getPromoterScore();

    /**
     * Every form field is boxed or a reference type, so any may be null and is then left out of
     * the body.
     */
    @POST("net_promoter")
    @FormUrlEncoded
    Call<Void> addPromoterScore(@Field("score") Integer score, @Field("comment") String comment, @Field("shared") Boolean shared, @Field("type") NetPromoterType type);

    /**
     * The untyped Object body is serialized by the converter as given.
     */
    @PUT("scans/label/{label_id}/_rematch")
    Call<Void> rematchLabel(@Path("label_id") long labelId, @Body Object object);

    /**
     * A null token or channel field is left out, so a caller can send only the token kinds it has.
     */
    @POST("/push_tokens")
    @FormUrlEncoded
    Call<Void> sendPushToken(@Field("push_token") String systemToken, @Field("baidu_user_id") String baiduToken, @Field("channel_id") String channelId);

    /**
     * POST with only a query parameter, so Retrofit sends an empty body.
     */
    @POST("/referrals")
    Call<Referral> createReferral(@Query("email") String email);

    /**
     * The short link code fills the path, and no body is declared.
     */
    @POST("/referrals/{shortLinkCode}/share")
    Call<Void> shareReferral(@Path("shortLinkCode") String shortLinkCode);

    /**
     * Declares no parameters, so any credentials it needs have to come from the HTTP client
     * outside this interface.
     */
    @POST("oauth/logout")
    Call<Void> logout();

    /**
     * Host-rooted, and accepts hour-old cached copies.
     */
    @GET("/signal_types")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<SignalType>> getSignalTypes();

    /**
     * Returns the report types with no cache header.
     */
    @GET("/ugc_report_types")
    Call<List<UGCReportType>> getUGCReportTypes();

    //ANNOUNCEMENT
    @GET("announcements")
    Call<Announcement> getAnnouncements();

    /**
     * discard is a primitive int and is always posted alongside the token.
     */
    @FormUrlEncoded
    @POST("users/_merge")
    Call<Void> mergeUser(@Field("access_token") String accessToken, @Field("discard") int discard);

    /**
     * flow=reminder is fixed in the path, and the email is appended as a query value. The POST has
     * no declared body, so an empty one is sent.
     */
    @POST("/users/_login_link?flow=reminder")
    Call<Void> requestLoginLink(@Query("email") String userName);

    /**
     * Same resource as getUserAdventures, but relative instead of host-rooted. The two match only
     * when the base URL has no path.
     */
    @GET("users/{user_id}/adventures")
    Call<UserAdventures> getAvailableUserAdventures(@Path("user_id") long userId);

    @GET("/users/{user_id}/adventures")
    Call<UserAdventures> getUserAdventures(@Path("user_id") long userId);

    /**
     * extended=true is fixed in the path.
     */
    @GET("/users/{userId}/notification_settings?extended=true")
    Call<List<Notification>> getUserNotificationsSettings(@Path("userId") long userId);

    /**
     * Sends the full settings list as the body and gets the saved list back.
     */
    @PUT("/users/{userId}/notification_settings")
    Call<List<Notification>> updateUserNotificationsSettings(@Path("userId") long userId,
                                                             @Body List<Notification> body);

    /**
     * startFrom is a long and limit an int, and both are always sent.
     */
    @GET("/users/{user_id}/notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Path("user_id") long userId,
                                                             @Query("start_from") long startFrom,
                                                             @Query("limit") int limit);

    // WineClub
    @GET("/wine_clubs")
    Call<List<WineClub>> getWineClubs(@Query("country") String country,
            @Query("state") String state);

    // WineClub Payment
    @GET("/wine_clubs/payments")
    Call<List<WineClubPayment>> getWineClubsPayments();

    /**
     * Overload on the same path that sends only state and never a country.
     */
    @GET("/wine_clubs")
    Call<List<WineClub>> getWineClubs(@Query("state") String state);

    // WineClub Subscription
    @GET("/wine_clubs/{wine_club_id}/subscriptions/{subscription_id}")
    Call<WineClubSubscriptionInfo> getSubscriptionInfo	(@Path("wine_club_id") long wine_club_id,
                                     @Path("subscription_id") long subscription_id);

    /**
     * Single-argument overload with include_full_wines=true fixed and a host-rooted path.
     */
    @GET("/user_vintages/{user_vintage_id}?include_full_wines=true")
    Call<UserVintageBackend> getUserVintage(@Path("user_vintage_id") long uvid);

    /**
     * Returns a raw ResponseBody, so the caller reads and closes it itself instead of getting a
     * parsed model.
     */
    @POST("/wine_clubs/{id}/subscriptions")
    Call<ResponseBody> subscribeToWineClub(@Path("id") long id,
                                                       @Body WineClubBody wineClubBody);

    /**
     * Also returns a raw ResponseBody, for an existing subscription.
     */
    @PUT("/wine_clubs/{id}/subscriptions/{subscription_id}")
    Call<ResponseBody> updateWineClubSubscription(@Path("id") long id,
                                                                   @Path("subscription_id") long subcriptionId,
                                                                 @Body WineClubBody wineClubBody);

    // SkipReasons
    @GET("/wine_clubs/skip_reasons")
    Call<List<WineClubReason>> getSkipReasons();

    /**
     * A null year drops vintage_year; the call takes no paging.
     */
    @GET("wines/{wine_id}/reviews/_following")
    Call<List<ReviewBackend>> getWineReviewsForUserFollowing(@Path("wine_id") long wineId,
                                             @Query("vintage_year") Integer year);

    /**
     * The flavor ids go in one query value. Paging uses primitive longs.
     */
    @GET("wines/{wine_id}/reviews/_flavorkeywords")
    Call<List<ReviewBackend>> getWineReviewsWithFlavors(@Path("wine_id") long wineId,
                                                         @Query("flavor_ids") String flavorIds,
                                                                @Query("start_from") long startFrom,
                                                                @Query("limit") long limit);

    /**
     * The wineId argument fills the wine_style_id segment. A null rating or country drops that
     * key, and day-old cached answers are accepted.
     */
    @GET("/wine-styles/{wine_style_id}/value")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<StyleMedianPriceBackend> getValueForMoneyEffort(@Path("wine_style_id") long wineId,
                                                         @Query("rating") Float rating,
                                                         @Query("country") String countryCode);

    // Wine preference
    @GET("users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Path("user_id") long userId);

    /**
     * Posts a WinePreferenceForm and returns the updated profile.
     */
    @POST("users/{user_id}/wine_preferences")
    Call<WinePreferenceProfileBackend> createWinePreference(@Path("user_id") long userId, @Body WinePreferenceForm object);

    /**
     * Deletes one preference by its own id, with no user id in the path.
     */
    @DELETE("wine_preferences/{wine_preference_id}")
    Call<Void> deleteWinePreference(@Path("wine_preference_id") long winePreferenceId);

    /**
     * Host-rooted, and returns the given user's rating statistics.
     */
    @GET("/users/{user_id}/rating_stats")
    Call<Rates> getUserRatingsStat(@Path("user_id") long userId);

    /**
     * Roles may be served from a cache up to one day old.
     */
    @GET("users/{user_id}/roles")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<List<UserRole>> getUserRoles(@Path("user_id") long user_id);

    /**
     * Takes no parameters and returns every wine type.
     */
    @GET("wine-types")
    Call<List<WineTypeBackend>> getWineTypes();

    /**
     * include_items is primitive and always sent. Null filter, country or state values are left
     * out, and hour-old copies are allowed.
     */
    @GET("users/{user_id}/top_lists")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<List<TopListBackend>> getTopLists(@Path("user_id") long userId,
                                           @Query("filter") String filter,
                                           @Query("country") String country,
                                           @Query("state") String state,
                                           @Query("include_items") boolean includeItems);

    /**
     * include_items is a primitive boolean, so it is sent on every call.
     */
    @GET("users/{user_id}/wine_styles/{wine_style_id}/top_lists")
    Call<List<TopListBackend>> getTopListForWineStyle(@Path("user_id") long user_id,
                                           @Path("wine_style_id") long wineStyleId,
                                           @Query("include_items") boolean includeItems); //Optional

    /**
     * Top list ids are Strings in this path. Cached lists up to a day old are accepted.
     */
    @GET("top_lists/{toplist_id}")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TopListBackend> getTopList(@Path("toplist_id") String topListId);

    /**
     * vintage_id is primitive and always sent. A null text is left out, and the transcript Object
     * is serialized as the body.
     */
    @PUT("scans/menu/{menu_id}/matches/{match_id}")
    Call<MenuScanMatch<VintageBackend>> updateWineMenuScanMatch(@Path("menu_id") long menuId, @Path("match_id") long matchId,
                                                    @Query("vintage_id") long vintageId, @Query("text") String text,
                                                                @Body Object transcript);

    /**
     * Posts to the same token path as the login flows. A null userId leaves out the camel-cased
     * userId field.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> refreshToken(
        @Field("grant_type") String grant_type, @Field("refresh_token") String refresh_token,
        @Field("client_id") String clientId, @Field("client_secret") String clientSecret,
        @Field("userId") Long userId
    );

    /**
     * The price bounds are boxed and optional, while limit is always sent.
     */
    @GET("/users/{userID}/vintages/_recommendations")
    Call<List<VintageBackend>> getUserVintageRecommendations(@Path("userID") long userId,
                                                             @Query("price_range_min") Float priceRangeMin,
                                                             @Query("price_range_max") Float priceRangeMax,
                                                             @Query("limit") int limit);

    /**
     * count is always posted. A null date or comment is left out of the form.
     */
    @PUT("cellars/{cellar_id}")
    @FormUrlEncoded
    Call<UserCellar> updateCellarRecord(@Path("cellar_id") long cellarId, @Field("date") String date,
                                        @Field("count") int count, @Field("comment") String comment);

    /**
     * Posts the cellar event type in its string form. count and quickAction are primitives that
     * are always sent.
     */
    @POST("vintages/{vintage_id}/cellars")
    @FormUrlEncoded
    Call<UserCellar> createCellarRecord(@Path("vintage_id") long vintageId, @Field("type") CellarHistoryType type,
                                        @Field("date") String date, @Field("count") int count,
                                        @Field("comment") String comment, @Field("quick_action") boolean quickAction);

    /**
     * Deletes one cellar record by id.
     */
    @DELETE("cellars/{cellar_id}")
    Call<Void> deleteCellarRecord(@Path("cellar_id") long cellarId);

    /**
     * The country code selects which detection rules the server returns.
     */
    @GET("/tastes/languages/{countryCode}/detection_rules")
    Call<DetectionRules> getDetectionRules(@Path("countryCode") String countryCode);

    @Multipart
    @POST("scans/label?image_type=jpg")
    Call<BasicLabelScan> uploadImageFile(@Query("location_latitude") Double locationLatitude, @Query("location_longitude") Double locationLongitude, @Query("location_accuracy") Float locationAccuracy
        , @Query("add_user_vintage") Boolean addUserVintage, @Query("queue_tier_matching") Boolean queueTierMatching, @Query("debug_should_fail") Boolean shouldDebugFail
        , @Query("label_ocr") String labelOcr, @Query("label_ocr_source") String labelOcrSource, @Part MultipartBody.Part part);

    /**
     * Host-rooted, and fetches one story by id.
     */
    @GET("/stories/{id}")
    Call<StoryBackend> getStory(@Path("id") long id);

    /**
     * Takes no parameters and returns one SuperCardResponse.
     */
    @GET("/supercards")
    Call<SuperCardResponse> getSuperCards();

    /**
     * Unlike the label upload, image_type is a query parameter here and is left out when null.
     */
    @Multipart
    @POST("scans/menu")
    Call<MenuScanBasic> uploadMenuImageFile(@Query("location_latitude") Double locationLatitude,
                                       @Query("location_longitude") Double locationLongitude,
                                       @Query("location_accuracy") Float locationAccuracy,
                                       @Query("image_type") String image_type,
                                       @Part MultipartBody.Part part);

    /**
     * Updates the text of one story as a form field.
     */
    @PUT("stories/{story_id}")
    @FormUrlEncoded
    Call<StoryBackend> updateStory(@Path("story_id") long storyId, @Field("text") String text);

    /**
     * Deletes one story by id with no response body.
     */
    @DELETE("stories/{story_id}")
    Call<Void> deleteStory(@Path("story_id") long storyId);


    /**
     * Multipart create whose text travels as a query value while the part carries the file.
     */
    @Multipart
    @POST("stories")
    Call<StoryBackend> createStory(@Query("text") String text, @Part MultipartBody.Part part);

    /**
     * DELETE that takes the reasons as query values. A null reason, subReason or feedback is left
     * out.
     */
    @DELETE("/wine_clubs/{wine_club_id}/subscriptions/{subscription_id}")
    Call<Void> unsubscribeWineClub(@Path("wine_club_id") long id, @Path("subscription_id") long sub_id, @Query("reason") Integer reasonId, @Query("sub_reason") Integer subReason, @Query("feedback") String feedback);

    /**
     * Lists the unsubscribe reasons with no parameters.
     */
    @GET("/wine_clubs/unsubscribe_reasons")
    Call<List<WineClubReason>> getUnsubscribeReasons();

    /**
     * POST and DELETE on the same _skip path skip or restore a box.
     */
    @POST("/wine_clubs/subscription_boxes/{box_id}/_skip")
    Call<Void> skipBox(@Path("box_id") long box_id, @Body SkipForm skipForm);

    @DELETE("/wine_clubs/subscription_boxes/{box_id}/_skip")
    Call<Void> unSkipBox(@Path("box_id") long box_id);

    /**
     * Takes no parameters and returns the caller's subscriptions.
     */
    @GET("/wine_clubs/subscriptions")
    Call<List<WineClubSubscription>> getWineClubUserSubscriptions();

    /**
     * The vintage ids go in one query value. Null paging values are left out.
     */
    @GET("wishlist/top_ratings")
    Call<List<ReviewBackend>> getWishlistTopRatings(
            @Query("vintage_ids") String vintageIds,
            @Query("start_from") Integer startFrom,
            @Query("limit") Integer limit
    );

    /**
     * The user id is a String path segment. Paging is boxed and optional.
     */
    @GET("users/{user_id}/wishlist")
    Call<List<UserVintageUnifiedBackend>> getWishlistForUser(
            @Path("user_id") String userId,
            @Query("start_from") Integer startFrom,
            @Query("limit") Integer limit
    );

    /**
     * Returns a share link model for the given user's wishlist.
     */
    @GET("users/{user_id}/wishlist/share_link")
    Call<WishlistShareLink> getWishlistShareLink(@Path("user_id") long userId);

}
