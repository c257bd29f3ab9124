package app.api;

import android.os.Build;

import app.auth2.AuthHeaders;
import app.auth2.RequestParam;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;

/**
 * Adds app, device, user and language parameters to the request URL and auth headers to the request,
 * and forces cached responses while offline.
 */
public class ForcedCacheInterceptor implements Interceptor {

    public static final String TAG = "d";
    public ApiClient config;
    public final Set<String> forcedCacheUrls;
    /** The app's version name, read once: it stays the same while the app runs. */
    public final String appVersion;

    public ForcedCacheInterceptor(ApiClient config) {
        this.config = config;
        // The set is a copy of the one in shared preferences; copies of it are written back
        // under the same key.
        forcedCacheUrls = new HashSet<String>(CoreApplication.instance.getWineListPreferences().getStringSet("forced_cached", new HashSet<String>()));
        forcedCacheUrls.size();
        String versionName = null;
        try {
            versionName = CoreApplication.instance.getPackageManager().getPackageInfo(CoreApplication.instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
        }
        appVersion = versionName;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();

            // the rebuilt request keeps the original method, body, tags and headers
            Headers.Builder headersBuilder = request.headers().newBuilder();

            // The parameter names come from RequestParam; each is appended, so a query that
            // already has the name gets a second value.
            urlBuilder.addQueryParameter(String.valueOf(RequestParam.APP_VERSION), appVersion);
            urlBuilder.addQueryParameter(String.valueOf(RequestParam.APP_PLATFORM), "android");
            urlBuilder.addQueryParameter(String.valueOf(RequestParam.APP_PHONE), Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE);
            urlBuilder.addQueryParameter(String.valueOf(RequestParam.OS_VERSION), Build.VERSION.RELEASE);

            // The stored country, defaulting to "us", is added only when the request has no
            // "country" query parameter.
            if (request.url().queryParameter("country") == null) {
                urlBuilder.addQueryParameter(String.valueOf(RequestParam.COUNTRY_CODE), CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"));
            }

            long userId = config.getUserId();
            // A user id of zero or less is treated as no signed-in user and is not sent.
            if (userId > 0) {
                urlBuilder.addQueryParameter(String.valueOf(RequestParam.USER_ID), Long.toString(userId));
            }

            urlBuilder.addQueryParameter(String.valueOf(RequestParam.UUID), CoreApplication.getDeviceUuid());
            urlBuilder.addQueryParameter(String.valueOf(RequestParam.LANGUAGE), ApiClient.getLanguageCode());

            try {
                // Requests to S3 hosts get no auth headers.
                if (!request.url().host().contains("s3.amazonaws.com")) {
                    for (Map.Entry<String, String> entry : AuthHeaders.headers.entrySet()) {
                        headersBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception exception) {
                // failures while adding the auth headers are ignored and the request proceeds
            }

            // The cache key is the original URL before the parameters above are added, so it
            // matches the same call on later runs.
            final String url = request.url().toString();
            // When offline, the response may come only from the cache and may be up to 28 days
            // stale (2419200 s). The URL is recorded so the next online call revalidates it.
            if (!CheckoutUtils.isOnline()) {
                headersBuilder.add("Cache-Control", "public, only-if-cached, max-stale=2419200");
                synchronized (forcedCacheUrls) {
                    forcedCacheUrls.add(url);
                    CoreApplication.instance.getWineListPreferences().edit().putStringSet("forced_cached", new HashSet<String>(forcedCacheUrls)).apply();
                }
            } else {
                // The first online call to a URL served from the cache while offline forces
                // revalidation, and the URL is dropped from the set.
                synchronized (forcedCacheUrls) {
                    if (forcedCacheUrls.contains(url)) {
                        forcedCacheUrls.remove(url);
                        CoreApplication.instance.getWineListPreferences().edit().putStringSet("forced_cached", new HashSet<String>(forcedCacheUrls)).apply();
                        headersBuilder.add("Cache-Control", "max-age=0, private, must-revalidate");
                    }
                }
            }
            HttpUrl newUrl = urlBuilder.build();
            Headers headers = headersBuilder.build();
            request = request.newBuilder().url(newUrl).headers(headers).build();
        } catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
        }

        return chain.proceed(request);
    }
}
