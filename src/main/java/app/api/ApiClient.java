/*
 * Builds the app's HTTP and web socket clients and keeps user settings in shared preferences. The
 * constructor creates one main OkHttp client, which carries a cache, a token authenticator and
 * interceptors. A Retrofit service over that client is reached through getApi() and its alias
 * methods. A second client, without the authenticator, serves the translation and social services.
 * Static helpers read and write the stored profile for language, country, email and account
 * checks. TokenAuthenticator refreshes the OAuth token after a 401 and uses the shared
 * refreshSemaphore so that only one refresh runs at a time.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.gsonserializers.ActivityItemTypeAdapter;
import com.soltator.gsonserializers.BannerAdapter;
import com.soltator.gsonserializers.EditDrinkingWindowTypeAdapter;
import com.soltator.gsonserializers.EditLocationTypeAdapter;
import com.soltator.gsonserializers.EditPersonalNoteTypeAdapter;
import com.soltator.gsonserializers.EditPriceTypeAdapter;
import com.soltator.gsonserializers.PutCartBodyTypeAdapter;
import com.soltator.gsonserializers.StatusAdapter;
import com.soltator.gsonserializers.UriAdapter;
import com.soltator.gsonserializers.SoltatorDateAdapter;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Status;
import com.soltator.restmanager.jsonModels.ExternalAccounts;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorQQInterface;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;
import com.soltator.retrofit.SoltatorWeChatInterface;
import com.soltator.retrofit.SoltatorWeiBoInterface;

import app.vintage.GoogleCredentialManager;
import app.vintage.VintageHelper;
import app.auth2.AuthHeaders;
import app.checkout.util.CheckoutUtils;
import app.gson.adapters.CurrencyTypeAdapter;
import app.locale.LanguageCodes;
import d.v.reviews.cache.UserLiveData;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String TAG = "h";

    /**
     * Read when clients are configured and on each getApi() call. Changing it after construction
     * does not alter clients already built, but refresh clients that TokenAuthenticator builds
     * later do pick it up.
     */
    @Deprecated
    public static boolean debugEnabled = false;

    public final String deviceId;
    public final String sessionId;
    public final String clientId;
    public final String clientSecret;
    /**
     * Used for the security provider install, the cache directory and the forced-logout activity
     * start.
     */
    public final Context context;
    public final String baseUrl;
    /** The web socket address of the API host: the base URL's scheme and host with ws or wss. */
    public final String apiDomain;
    public final String userAgent;

    /**
     * Not assigned in this class; getInstance() throws until other code sets it.
     */
    public static ApiClient instance;
    public final SoltatorGoRestInterface goRestApi;
    public final SoltatorTranslateTokenRestInterface translateTokenApi;
    public final SoltatorTranslateRestInterface translateApi;
    /**
     * Posts Retrofit callbacks and the delayed semaphore release in TokenAuthenticator onto the
     * main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SoltatorWeChatInterface weChatApi;
    public final SoltatorWeiBoInterface weiboApi;
    public final SoltatorQQInterface qqApi;

    /**
     * Built once in the static block, so the main service and every refresh client decode dates,
     * currencies, URIs and the registered edit and cart types the same way.
     */
    public static Gson gson;
    public static final List<String> supportedLocales = Arrays.asList(LanguageCodes.SUPPORTED);
    /**
     * The main client. It also carries web socket connections, and all of its calls are cancelled
     * when a token refresh fails.
     */
    public OkHttpClient okHttpClient;

    static {
        // nullSafe() on the Currency adapter makes a JSON null map to a null field without calling
        // CurrencyTypeAdapter; the factories below each decide for themselves which types they
        // handle.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ActivityItem.class, new ActivityItemTypeAdapter());
        gsonBuilder.registerTypeAdapter(Date.class, new SoltatorDateAdapter());
        gsonBuilder.registerTypeAdapter(Currency.class, new CurrencyTypeAdapter().nullSafe());
        gsonBuilder.registerTypeAdapter(Uri.class, new UriAdapter());
        gsonBuilder.registerTypeAdapter(Status.class, new StatusAdapter());
        gsonBuilder.registerTypeAdapter(Banner.class, new BannerAdapter());
        gsonBuilder.registerTypeAdapterFactory(new EditPriceTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(new EditPersonalNoteTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(new EditLocationTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(new EditDrinkingWindowTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(new PutCartBodyTypeAdapter());
        gson = gsonBuilder.create();
    }

    /**
     * Holds a single permit, so at most one thread refreshes the token. Threads that find it taken
     * block, then retry with the headers the refresh left behind.
     */
    public static Semaphore refreshSemaphore = new Semaphore(1);

    /**
     * Only RequestCounterInterceptor increments this, and that interceptor is added only when
     * debugEnabled was set at construction.
     */
    public static int requestCount = 0;

    /**
     * Created lazily by configureClient and then reused for every client it configures.
     */
    public HttpLoggingInterceptor loggingInterceptor;
    public Interceptor networkInspector;

    /**
     * Builds every HTTP client and Retrofit service once. The main client carries the token
     * authenticator and the cache and error interceptors; the translate and social clients share
     * only the cache and debug interceptors.
     */
    public ApiClient(final boolean hasCache, long timeout, final Context context, final String baseUrl, final String userAgent, final String clientId, final String clientSecret, String deviceId, String sessionId) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.context = context;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.baseUrl = baseUrl;
        HttpUrl base = HttpUrl.get(baseUrl);
        this.apiDomain = (base.isHttps() ? "wss://" : "ws://") + base.host() + ":" + base.port();
        this.userAgent = userAgent;
        try {
            // Updates the device's security provider. Any failure is only logged, and construction
            // continues with the existing provider.
            ProviderInstaller.installIfNeeded(context);
        } catch (Exception ex) {
            Log.e(GoogleCredentialManager.TAG, "Exception: " + ex);
        }

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Debug interceptors are added first, so they run before the cache and error interceptors,
        // because application interceptors run in the order they are added.
        configureClient(okHttpClientBuilder);

        // Only the read timeout is taken from the argument, in milliseconds; connect and write
        // timeouts keep OkHttp's defaults.
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);

        final File cacheDir = new File(context.getCacheDir(), "api_cache");
        // 1024 * 1024 * 10 = 10,485,760 bytes. The same Cache object is also given to the
        // translate client, so both clients share one directory and one size limit.
        Cache cache = new Cache(cacheDir, Long.valueOf(1024 * 1024 * 10));
        okHttpClientBuilder.cache(cache);
        // OkHttp consults this authenticator when a response on the main client comes back 401.
        TokenAuthenticator authenticator = new TokenAuthenticator(baseUrl);
        okHttpClientBuilder.authenticator(authenticator);

        // The forced-cache interceptor runs before the error interceptor; hasCache only reaches
        // the error interceptor.
        okHttpClientBuilder.addInterceptor(new ForcedCacheInterceptor(this));
        okHttpClientBuilder.addInterceptor(new ErrorResponseInterceptor(hasCache));

        if (debugEnabled) {
            okHttpClientBuilder.addInterceptor(new RequestCounterInterceptor());
        }

        okHttpClientBuilder.connectionPool(new ConnectionPool());

        // A failed build is retried once; a second AssertionError propagates out of the
        // constructor.
        try {
            okHttpClient = okHttpClientBuilder.build();
        } catch (AssertionError error) {
            Log.e(TAG, "AssertionError: " + error);
            okHttpClient = okHttpClientBuilder.build();
        }
        // GsonConverterFactory accepts every body type, so EnumConverterFactory takes effect only
        // for conversions Gson's factory does not supply, such as turning @Query or @Path values
        // into strings.
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .addConverterFactory(new EnumConverterFactory())
                // Callbacks run on the main thread, as Retrofit's Android platform does on a device.
                .callbackExecutor(mainHandler::post);

        goRestApi = retrofitBuilder.build().create(SoltatorGoRestInterface.class);

        // The translate client has no authenticator, no timeout argument and none of the main
        // interceptors; it shares only the cache and, when debugging, the logging interceptors.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.cache(cache);
        configureClient(builder);

        OkHttpClient translateOkHttpClient = builder.build();

        Retrofit.Builder translateRetrofit = new Retrofit.Builder()
                .baseUrl(com.soltator.MyApplication.translateTokenUrl);
        // The token endpoint is parsed leniently, so malformed JSON that strict Gson would reject
        // can still be read.
        Gson translateGson = new GsonBuilder()
                .setLenient()
                .create();
        translateRetrofit.addConverterFactory(GsonConverterFactory.create(translateGson))
                .client(translateOkHttpClient);
        translateTokenApi = translateRetrofit
                .build()
                .create(SoltatorTranslateTokenRestInterface.class);

        Retrofit.Builder translateRetrofitText = new Retrofit.Builder()
                .baseUrl(com.soltator.MyApplication.translateTextUrl);
        // A plain Gson without the custom adapters, unlike the main service.
        translateRetrofitText.client(translateOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create());

        translateApi = translateRetrofitText
                .build()
                .create(SoltatorTranslateRestInterface.class);

        // These three social services use the translate client, so the app's token and headers
        // never go to their hosts and their 401 responses never reach TokenAuthenticator.
        final Retrofit.Builder weChatRetrofitBuilder = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(translateOkHttpClient);
        weChatApi = weChatRetrofitBuilder.build().create(SoltatorWeChatInterface.class);

        final Retrofit.Builder weiboRetrofitBuilder = new Retrofit.Builder()
                .baseUrl("https://upload.api.weibo.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(translateOkHttpClient);
        weiboApi = weiboRetrofitBuilder.build().create(SoltatorWeiBoInterface.class);

        final Retrofit.Builder qqRetrofitBuilder = new Retrofit.Builder()
                .baseUrl("https://graph.qq.com")
                .addConverterFactory(GsonConverterFactory.create())
                .client(translateOkHttpClient);
        qqApi = qqRetrofitBuilder.build().create(SoltatorQQInterface.class);
    }

    /**
     * Returns null both when no email is stored and when the stored email carries the guest-domain
     * suffix, so callers get a real address or nothing.
     */
    public static String getUserEmail() {
        String email = CoreApplication.instance.getWineListPreferences().getString("prefs_email", null);

        return !TextUtils.isEmpty(email) && !email.endsWith("@guest.example") ? email : null;
    }

    public static ApiClient getInstance() {
        if (ApiClient.instance == null) {
            throw new UnsupportedOperationException("not initialized");
        }
        return ApiClient.instance;
    }

    /**
     * Falls back to the device language when none is stored; normalizeLocale then maps any
     * unsupported code to "en", so a stored "xx" yields "en".
     */
    public static String getLanguageCode() {
        return normalizeLocale(CoreApplication.instance.getWineListPreferences().getString("localeCode", Locale.getDefault().getLanguage()));
    }

    /**
     * Exact, case-sensitive match against LanguageCodes.SUPPORTED; a null code also yields "en".
     */
    public static String normalizeLocale(String languageCode) {
        return !supportedLocales.contains(languageCode) ? "en" : languageCode;
    }

    public static Locale getLocale() {
        // The country may be an empty string, which gives a Locale without a country.
        return new Locale(getLanguageCode(), getCountryCode());
    }

    public static String getCountryCode() {
        String cc = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");

        return cc;
    }

    /**
     * When no state is stored, Address.getStateCode receives null.
     */
    public static String getStateCode() {
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        return Address.getStateCode(state, CoreApplication.instance);
    }

    /**
     * True for any non-guest email and also when no email is stored, so a user with no email
     * counts as external.
     */
    public static boolean isExternalUser() {
        String email = CoreApplication.instance.getWineListPreferences().getString("prefs_email", null);

        return TextUtils.isEmpty(email) || !email.endsWith("@guest.example");
    }

    public static boolean isTestAccount() {
        // Built on getUserEmail, so guests and users without an email never count as test
        // accounts.
        String email = ApiClient.getUserEmail();
        return email != null && (email.endsWith("@silent.example") || email.endsWith("uitests.example")
                || email.equals("tester_one@qa.example") || email.equals("tester_two@qa.example"));
    }

    /**
     * A null profile is ignored. Two editors on the same preferences are used: one for profile
     * fields and one for linked accounts.
     */
    public static void saveUserProfile(final UserBackend profile) {
        if (profile == null) {
            return;
        }
        final SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();

        // The logo is stored only when the image has a variation URI; otherwise any earlier logo
        // stays.
        if (profile.image != null && VintageHelper.getVariationUri(profile.image.variations) != null) {
            Uri themeUri = VintageHelper.getVariationUri(profile.image.variations);
            if (themeUri != null) {
                editor.putString("pref_key_logo", themeUri.toString());
            }
        }

        // The default background is not stored, and no remove is issued, so an earlier custom
        // background stays in place.
        if (profile.background_image != null && !"//images.example/users/backgrounds/default_1.jpg".equals(profile.background_image.getLocation())) {
            editor.putString("preference_profile_background", CheckoutUtils.addScheme(profile.background_image.getLocation()));
        }

        editor.putBoolean("pref_key_featured", profile.getIs_featured());
        editor.putString("user_name", profile.email);
        editor.putString("prefs_email", profile.email);
        editor.putString("user_seo", profile.getSeo_name());
        editor.putLong("userId", profile.getId());
        editor.putString("pref_key_first_name", profile.first_name);
        editor.putString("pref_key_last_name", profile.last_name);
        editor.putString("pref_key_bio", profile.getBio());
        editor.putString("pref_key_website", profile.getWebsite());
        editor.putString("pref_key_alias", profile.getAlias());
        // An empty state removes the key, so getStateCode later receives null instead of a stale
        // state.
        editor.putString("pref_key_country", profile.getAddress().country);
        if (!TextUtils.isEmpty(profile.getAddress().state)) {
            editor.putString("pref_key_state", profile.getAddress().state);
        } else {
            editor.remove("pref_key_state");
        }
        // Stored as the enum ordinal, so reordering the visibility enum would change what existing
        // stored values mean.
        editor.putInt("pref_key_activity_visibility", profile.getVisibility().ordinal());
        editor.putBoolean("pref_key_is_age_verified", profile.is_age_verified);

        final UserStatistics statistics = profile.statistics;
        // Without statistics the three counts are reset to 0 rather than left at old values.
        if (statistics != null) {
            editor.putInt("pref_key_following_count", statistics.getFollowings_count());
            editor.putInt("pref_key_followers_count", profile.statistics.getFollowers_count());
            editor.putInt("pref_key_ratings_count", profile.statistics.getRatings_count());
        } else {
            editor.putInt("pref_key_following_count", 0);
            editor.putInt("pref_key_followers_count", 0);
            editor.putInt("pref_key_ratings_count", 0);
        }

        // Without a ranking both rank keys are removed, so readers see them as absent rather than
        // 0.
        if (profile.getRanking() != null) {
            editor.putInt("pref_key_badges_rank", profile.getRanking().rank);
            editor.putInt("pref_key_badges_previous_rank", profile.getRanking().previous_rank);
        } else {
            editor.remove("pref_key_badges_rank").remove("pref_key_badges_previous_rank");
        }

        // Each apply() stores what the editor holds so far, so profile fields are written in
        // steps; the apply at the end of the method stores the registration date and SEO name
        // added afterwards.
        editor.putString("kPhoneRe", profile.phone_number).apply();
        Address address = profile.getAddress();
        editor.putString("kAddressLine1Re", address.street).apply();
        editor.putString("kCityRe", address.city).apply();
        editor.putString("kZipCodeRe", address.zip).apply();

        // Save the accounts they are connected with.
        SharedPreferences mPrefs = CoreApplication.instance.getWineListPreferences();
        ExternalAccounts externalAccounts = profile.external_accounts;
        SharedPreferences.Editor mPrefsEditor = mPrefs.edit();


        // The Google and Facebook ids are read before this profile's accounts are written, so the
        // checks further down look at accounts linked earlier.
        String googleUserId = mPrefs.getString("googleplus_user_id", "");

        String facebookToken = "";

        // The Facebook token stays empty unless the SDK is initialised and a current token exists.
        if (FacebookSdk.isInitialized() && AccessToken.getCurrentAccessToken() != null) {
            facebookToken = AccessToken.getCurrentAccessToken().getToken();
        }
        String facebookUserId = mPrefs.getString("facebook_user_id", "");

        // Only accounts present with a non-empty id overwrite stored values; missing accounts
        // leave earlier values untouched.
        if (externalAccounts != null) {
            if (externalAccounts.facebook != null && !TextUtils.isEmpty(externalAccounts.facebook.id)) {
                mPrefsEditor.putString("facebook_user_name", externalAccounts.facebook.first_name);
                mPrefsEditor.putString("facebook_user_lastname", externalAccounts.facebook.last_name);
                mPrefsEditor.putString("facebook_user_id", externalAccounts.facebook.id);
            }
            if (externalAccounts.google != null && !TextUtils.isEmpty(externalAccounts.google.id)) {
                mPrefsEditor.putBoolean("googleplus_response", true);
                mPrefsEditor.putString("googleplus_user_id", externalAccounts.google.id);
                mPrefsEditor.putString("googleplus_user_username", externalAccounts.google.first_name);
            }

            if (externalAccounts.twitter != null && !TextUtils.isEmpty(externalAccounts.twitter.id)) {
                mPrefsEditor.putString("twitter_user_name", externalAccounts.twitter.user_name);
            }
        }

        // profile_modified is set when a Google id was stored before this call, or when a Facebook
        // token exists together with an earlier stored Facebook id.
        if (!TextUtils.isEmpty(googleUserId)) {
            mPrefsEditor.putBoolean("googleplus_response", true);
            mPrefsEditor.putBoolean("profile_modified", true);
        }
        if (!TextUtils.isEmpty(facebookToken) && !TextUtils.isEmpty(facebookUserId)) {
            mPrefsEditor.putBoolean("profile_modified", true);
        }

        mPrefsEditor.apply();

        final Date registeredAt = profile.registered_at;
        if (registeredAt != null) {
            editor.putLong("prefs_registration_date", registeredAt.getTime());
        }


        if (profile.getSeo_name() != null) {
            editor.putString("prefs_seo_name", profile.getSeo_name());
        }
        editor.apply();

        new UserLiveData(profile);
    }

    public static void registerPushToken(String user, String name, String deviceId) {
        // Fire-and-forget call: getInstance() throws if no instance was set, and the response and
        // any failure are both ignored.
        ApiClient.getInstance().getApi().sendPushToken(user, name, deviceId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    /**
     * When debugEnabled is set, the same two interceptor objects go to every client this
     * configures. Both are added with addInterceptor, so both run as application interceptors.
     */
    public final void configureClient(OkHttpClient.Builder okHttpClientBuilder) {
        if (debugEnabled) {
            if (loggingInterceptor == null) {
                loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            }
            if (networkInspector == null) {
                networkInspector = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
            }
            okHttpClientBuilder.addInterceptor(loggingInterceptor);
            okHttpClientBuilder.addInterceptor(networkInspector);
        }
    }

    public SoltatorGoRestInterface getApi() {
        if (debugEnabled) {
            // Index 0 is getStackTrace and 1 is getApi, so index 2 is the caller; when called
            // through getService, the name printed is "getService".
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            System.out.println("Calling method: " + stackTrace[2].getMethodName());
        }
        return goRestApi;
    }

    /** The same service as getApi(), under the names many callers use. */
    public SoltatorGoRestInterface getService() {
        return getApi();
    }

    public SoltatorGoRestInterface getRestInterface() {
        return getApi();
    }

    public SoltatorGoRestInterface getSoltatorGoRestInterface() {
        return getApi();
    }

    /** The market is the user's country. */
    public static String getMarketCode() {
        return getCountryCode();
    }

    public static String getStateTag() {
        return getStateCode();
    }

    public static void saveUser(UserBackend profile) {
        saveUserProfile(profile);
    }

    /** A profile counts as modified once it holds a real (not guest) email. */
    public static boolean isProfileModified() {
        return getUserEmail() != null;
    }

    /**
     * 0 when no user is stored. The forced logout in TokenAuthenticator starts only for ids above
     * 0.
     */
    public long getUserId() {
        return CoreApplication.instance.getWineListPreferences().getLong("userId", 0);
    }

    /**
     * Inner class, so it can use the enclosing client's configureClient, credentials, main client
     * and context.
     */
    public class TokenAuthenticator implements Authenticator {

        public final String baseUrl;

        public TokenAuthenticator(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public Request authenticate(Route route, Response response) {
            // tryAcquire takes the free permit at once. Otherwise the thread blocks until the
            // running refresh releases it and is then marked to retry only, not to refresh again.
            boolean acquired = refreshSemaphore.tryAcquire();
            boolean waitedForFinish = false;
            if (!acquired) {
                try {
                    ApiClient.refreshSemaphore.acquire();
                } catch (InterruptedException e) {
                    //We don't care since we wait no matter what
                }
                waitedForFinish = true;
            }

            // If the failed request carried a token other than the stored one, a refresh already
            // happened since it was sent. For example, sent with "Bearer A" while "B" is now
            // stored, the header lacks "B" and the request is simply retried.
            String expiredAuthHeader = response.request().header("Authorization");
            String latestAuthToken = MainApplication.getOauthToken();
            // Refresh only if no other refresh just finished and the token hasn't changed, otherwise simply retry the request
            if (waitedForFinish || (expiredAuthHeader != null && latestAuthToken != null
                    && !expiredAuthHeader.contains(latestAuthToken))) {
                refreshSemaphore.release();
                Request request = response.request();
                Request.Builder newBuilder = request.newBuilder();
                // header() replaces any same-named header, so the retried request carries the
                // current Authorization value.
                for (Map.Entry<String, String> map : AuthHeaders.headers.entrySet()) {
                    newBuilder.header(map.getKey(), map.getValue());
                }
                request = newBuilder.build();
                return request;
            }
            // Without a refresh token there is nothing to try, so the 401 goes back to the caller.
            if (TextUtils.isEmpty(MainApplication.getRefreshToken())) {
                refreshSemaphore.release();
                return null;
            }
            try {
                // The refresh client has no authenticator, so a 401 on the refresh call cannot
                // re-enter this method; its 60-second timeouts are independent of the
                // constructor's timeout.
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                configureClient(okHttpClientBuilder);
                okHttpClientBuilder.addInterceptor(new ForcedCacheInterceptor(ApiClient.this));
                okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
                okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
                final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(okHttpClientBuilder.build());
                SoltatorGoRestInterface refreshTokenApi = retrofitBuilder.build().create(SoltatorGoRestInterface.class);
                // Runs synchronously on OkHttp's thread while other 401 handlers wait on the
                // semaphore.
                retrofit2.Response<OAuth> refreshResponse = refreshTokenApi.refreshToken("refresh_token", MainApplication.getRefreshToken(),
                        clientId, clientSecret, getUserId()).execute();
                // A null body throws NullPointerException, which the catch below handles by
                // releasing the permit and retrying with the current headers.
                if (refreshResponse.isSuccessful()) {
                    OAuth oAuth = refreshResponse.body();
                    String token = oAuth.getAccessToken();
                    if (token != null) {
                        MainApplication.saveOauthToken(token);
                        MainApplication.saveRefreshToken(oAuth.getRefreshToken());
                        MainApplication.saveTokenExpiry(oAuth.getExpires());
                        String value = "Bearer " + oAuth.getAccessToken();
                        // Updating AuthHeaders makes both the retry below and later requests send
                        // the new bearer token.
                        AuthHeaders.headers.put("Authorization", value);
                    } else {
                        // The token is left unchanged here, so the retry below goes out with the
                        // old headers.
                        CoreApplication.instance.reportError(new Throwable("Failure after receiving access token"));
                    }

                    refreshSemaphore.release();
                } else {
                    //Error occurred
                    CoreApplication.instance.reportError(new Throwable("Failure while refreshing token using refresh token - logging user out"));
                    // release semaphore with delay to ensure it is not released too early
                    // this will stop subsequent calls from attempting to refresh the token
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshSemaphore.release();
                        }
                    }, 1000 * 10);
                    // Cancels both queued and running calls on the main client, not only the one
                    // that failed.
                    okHttpClient.dispatcher().cancelAll();
                    if (ApiClient.this.getUserId() > 0) {
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.soltator.activities.SplashActivity");
                        intent.putExtra("forced_logout", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(intent);
                    }
                    return null;
                }
            } catch (IOException | RuntimeException e) {
                refreshSemaphore.release();
            }
            Request request = response.request();
            Request.Builder newBuilder = request.newBuilder();
            for (Map.Entry<String, String> map : AuthHeaders.headers.entrySet()) {
                newBuilder.header(map.getKey(), map.getValue());
            }
            request = newBuilder.build();
            return request;
        }
    }

    public static class RequestCounterInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            ApiClient.requestCount++;
            return chain.proceed(chain.request());
        }

    }

    /**
     * Each call builds a new Scarlet connection over the main client, so the web socket handshake
     * passes through the same interceptors and connection pool. SearchUsersRequest builds the
     * handshake request from this client and the given ids.
     */
    public WebSocketSearchService createSearchService(List<Long> foodIds) {
        SearchUsersRequest requestFactory = new SearchUsersRequest(this, foodIds);
        Scarlet.Builder scarletBuilder = new Scarlet.Builder();
        scarletBuilder.webSocketFactory(new OkHttpWebSocket.Factory(new OkHttpClientWebSocketConnectionEstablisher(okHttpClient, requestFactory)));
        scarletBuilder.addMessageAdapterFactory(new GsonMessageAdapter.Factory());
        return scarletBuilder.build().create(WebSocketSearchService.class);
    }
}
