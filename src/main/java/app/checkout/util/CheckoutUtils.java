/*
 * Static helpers with no state of their own: every method reads or writes through the application
 * instance, its shared preferences, the local database helper's DAOs or the API client. Server
 * objects are stored with insertOrReplace, so saving the same row again overwrites it instead of
 * adding a copy. Several save methods first store nested images or regions, so the rows they point
 * to exist. UI binders fill view holders and footers and start activities with intent extras.
 * Network methods check isOnline before queuing a request whose callback refreshes the cart. Many
 * methods are thin aliases that forward to one shared implementation.
 */
package app.checkout.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.DummyCurrency;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import app.jobs.AddPlaceJob;
import app.auth2.WineListType;
import app.bands.MarketBandType;
import app.database.WineDatabaseHelper;
import app.stats.StatsQuery;
import app.stats.WineCollectionFacets;
import app.vintage.SuccessCallback;
import app.vintage.SuccessCallback2;
import retrofit2.Response;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.PutCartItem;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import app.api.ApiClient;
import app.checkout.model.CheckoutFormData;
import app.checkout3.AddressFormController;
import android.widget.LinearLayout;
import com.soltator.jsonModels.address.AddressFormat;
import app.filter.FilterType;
import app.listeners.ItemActionListener;
import app.market.actions.CartTabSelectedListener;
import app.market.actions.CaseViewHolder;
import app.vintage.CartBottlesUpdateCallback;
import app.vintage.CartCallback;
import app.vintage.CartEventListener;
import app.vintage.CartItemActionClickListener;
import app.vintage.CartUpdateCallback;
import app.vintage.MerchantPriceSource;
import app.vintage.PriceAvailabilityHelper;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import app.vintage.SortOrder;
import app.vintage.WineViewHolder;
import app.vintage.details.WineLogAdapter;
import com.soltator.activities.SignInActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.settings.StartFAQActivity;
import app.support.SupportUtils;
import app.auth.AuthScreen;
import app.market.actions.AnimationEndCallback;
import app.support.ChatBrand;
import app.support.ChatScope;
import app.vintage.CustomTabLauncher;
import app.vintage.VintageHelper;
import d.v.callbacks.RatingSource;
import media.cache.VideoCache;
import java.util.Map;
import soltator.web.app.R;

/**
 * Helpers shared by the shop, checkout and the rest of the app: connectivity, image URLs, error
 * parsing, messages, locale and currency, and saving server objects into the local database.
 */
public final class CheckoutUtils {
    /**
     * Log tag for the error-body and currency warnings; it is also passed as the last argument
     * when the merchant's terms are launched.
     */
    public static final String TAG = CheckoutUtils.class.getSimpleName();
    /**
     * The one scheme that addScheme adds; getUrlScheme returns it too.
     */
    public static final String URL_SCHEME = "https";
    /** Where the chosen app language is kept, in the default shared preferences. */
    public static final String PREF_SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    /** Set once the shop onboarding has been shown. */
    public static final String PREF_SHOP_ONBOARDING_SHOWN = "shop_onboarding_shown";

    /**
     * Private and empty: the class holds only static members and is never instantiated.
     */
    private CheckoutUtils() {
    }

    // --------------------------- Connectivity -----------------------

    public static boolean isOnline() {
        // Reads the application instance statically, so no context is needed; before that instance
        // is set, the answer is offline.
        Context context = CoreApplication.instance;
        if (context == null) {
            return false;
        }
        // A missing connectivity service is also reported as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only an active network that is present and connected counts; one that is still
        // connecting gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Gives the same answer as isOnline.
        return isOnline();
    }

    // --------------------------- URLs -----------------------

    public static String getUrlScheme() {
        return URL_SCHEME;
    }

    /**
     * Gives a URL a scheme: "//host/x" becomes "https://host/x" and "host/x" becomes
     * "https://host/x". A URL with a scheme, and null, are returned as they are.
     */
    public static String addScheme(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        // A protocol-relative start needs only the scheme and a colon; adding "://" here would
        // give four slashes.
        if (url.startsWith("//")) {
            return URL_SCHEME + ":" + url;
        }
        return URL_SCHEME + "://" + url;
    }

    /** Like addScheme, with the given scheme. */
    public static String applyScheme(String url, String scheme) {
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return scheme + ":" + url;
        }
        return scheme + "://" + url;
    }

    /**
     * formatImageUrl, getImageUrl and toUriString all reduce to addScheme and behave alike on null
     * and empty input.
     */
    public static String formatImageUrl(String url) {
        return addScheme(url);
    }

    public static String getImageUrl(String location) {
        return addScheme(location);
    }

    public static String toUriString(String location) {
        return addScheme(location);
    }

    /** An avatar location as a Uri, or null when there is none. */
    public static Uri avatarUri(String location) {
        // Null or empty gives null instead of an empty Uri; otherwise the location gains a scheme
        // first, so Uri.parse finds a host.
        return TextUtils.isEmpty(location) ? null : Uri.parse(addScheme(location));
    }

    /** Drops the scheme and host of an image URL, keeping the path the server knows it by. */
    public static String stripHost(String url) {
        if (url == null) {
            return null;
        }
        // The scheme is added first because a bare "host/a.jpg" would parse with no host, and the
        // whole string would be taken as the path.
        String full = addScheme(url);
        Uri uri = Uri.parse(full);
        // If there is still no host, nothing can be stripped, so the input is returned unchanged.
        if (uri.getHost() == null) {
            return url;
        }
        // Path and query stay encoded. For example, "host/a.jpg?w=2" becomes "/a.jpg?w=2", and a
        // URL with no path gives an empty string or just "?" with the query.
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        return uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery();
    }

    /** Downloads the URL into the file, replacing what the file held. */
    public static void downloadFile(File file, String url) throws IOException {
        // Try-with-resources closes both streams, even on failure. FileOutputStream empties the
        // file when it opens, so a failure midway leaves only the bytes written so far.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the count actually read each time.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    // --------------------------- Errors and messages -----------------------

    /** Reads the error body of a failed response, or null when it holds no error. */
    public static ErrorResponse parseErrorResponse(Response<?> response) {
        // No response, or no error body (as with a successful response), gives null without
        // calling Gson.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        try {
            // An OkHttp response body can be read only once, so a second call on the same response
            // fails inside the try and gives null. Any other read or parse failure is logged and
            // also gives null.
            return new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
        } catch (Exception e) {
            Log.e(TAG, "Could not read error body", e);
            return null;
        }
    }

    public static void showSnackbar(Activity activity, String text) {
        // A null activity or null text shows nothing; the snackbar is anchored to the activity's
        // content view.
        if (activity != null && text != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Takes a string resource instead of text; a null activity shows nothing.
     */
    public static void showSnackbarResId(Activity activity, int resId) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * A long toast instead of a snackbar; a null activity shows nothing.
     */
    public static void showMessage(Activity activity, int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showGenericError(Activity activity) {
        // The generic message that showErrorSnackbar and the failure path of buildAddressFields
        // fall back on.
        showSnackbarResId(activity, R.string.something_went_wrong_please_try_again_later);
    }

    /** Shows the server's message of a failed response, or the generic error. */
    public static void showErrorSnackbar(Activity activity, Response<?> response) {
        // The server's message is used only when the body parses, has an error object and that
        // error has a non-empty message; any missing piece falls back to the generic snackbar.
        ErrorResponse errorResponse = parseErrorResponse(response);
        if (errorResponse != null && errorResponse.getError() != null
                && !TextUtils.isEmpty(errorResponse.getError().getMessage())) {
            showSnackbar(activity, errorResponse.getError().getMessage());
        } else {
            showGenericError(activity);
        }
    }

    public static void showErrorDialog(Activity activity, String message) {
        // Nothing is shown for a null activity or for one that is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null or empty message is replaced by the generic one, and the OK button only dismisses
        // the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.something_went_wrong_please_try_again_later) : message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showFollowError() {
        // Shows the no-connection text as a toast through the application, so no activity is
        // needed.
        CoreApplication.showToast(R.string.no_internet_connection);
    }

    public static void copyToClipboard(Context context, String label, String text, int messageRes) {
        // Without a clipboard service, nothing is copied and no toast appears; otherwise the text
        // becomes the primary clip under the label and the message resource is shown briefly.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    // --------------------------- User and sign-in -----------------------

    /** The signed-in user, or null before sign-in. */
    public static User buildCurrentUser() {
        long userId = CoreApplication.getCurrentUserId();
        // A user id of 0 means nobody is signed in; any other id is loaded from the local user
        // table.
        return userId == 0 ? null : WineDatabaseHelper.getUserDao().load(userId);
    }

    /** Whether the signed-in user has given an e-mail address of their own (a guest's generated one is not). */
    public static boolean hasRealEmail() {
        // True exactly when the API client has an e-mail for the user; requireLogin and runAction
        // use this as their check.
        return ApiClient.getUserEmail() != null;
    }

    /** Whether the user has finished signing up (the "profile_modified" preference that sign-up sets). */
    public static boolean isProfileModified() {
        // Gives false when the flag was never written.
        return CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false);
    }

    public static boolean isFacebookLinked() {
        // Counts as linked when any name is stored under this key; the value itself is not read.
        return CoreApplication.instance.getWineListPreferences().getString("facebook_name", null) != null;
    }

    public static boolean isSocialLinked() {
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // True when either of the two stored account names is present.
        return isFacebookLinked() || preferences.getString("twitter_name", null) != null;
    }

    /** Google sign-in needs Google Play services, which this build does not carry. */
    public static boolean supportsGoogleSignIn() {
        // Always false.
        return false;
    }

    /**
     * Runs the action when the user has an account; otherwise asks them to make one and runs
     * nothing.
     */
    public static void requireLogin(Context context, SuccessCallback callback) {
        // The callback runs at once on the caller's thread. Without an e-mail it never runs, not
        // even after the user registers.
        if (hasRealEmail()) {
            callback.onSuccess();
        } else {
            askToRegister(context);
        }
    }

    /**
     * The same check, for the second callback type.
     */
    public static void requireLogin(Context context, SuccessCallback2 callback) {
        if (hasRealEmail()) {
            callback.onSuccess();
        } else {
            askToRegister(context);
        }
    }

    public static void askToRegister(Context context) {
        Intent intent = new Intent(context, com.soltator.activities.RegisterActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity; an Activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static User toUser(UserBackend userBackend) {
        // No conversion and no copy: the backend object itself is returned as the user.
        return userBackend;
    }

    // --------------------------- Locale and currency -----------------------

    public static Locale getCurrentLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // From Android N the configuration holds a list of locales, and the first entry is the
        // primary one; older versions have only the single deprecated field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /** A context whose resources use the language the user chose in the app, if any. */
    public static Context getLocalizedContext(Context base) {
        // With no stored choice, the base context is returned as it is and follows the device
        // language.
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString(PREF_SELECTED_LANGUAGE, null);
        if (language == null) {
            return base;
        }
        // Stored codes may use an underscore, as in "pt_BR", which forLanguageTag does not read as
        // a region; replacing it gives "pt-BR".
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        // Also changes the JVM's default locale, which default-locale formatting elsewhere then
        // follows.
        Locale.setDefault(locale);
        // Works on a copy of the configuration, so the base context's resources stay as they were
        // and only the returned context uses the language.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /** Stores the chosen language and applies it to the context. */
    public static void setAppLocale(Context context, String language) {
        // apply() writes to disk later but updates the in-memory preferences at once, so
        // applySavedLocale, called right after, reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SELECTED_LANGUAGE, language).apply();
        applySavedLocale(context);
    }

    /** Applies the stored language to the resources of the context. */
    public static void applySavedLocale(Context context) {
        // A null context or no stored choice leaves everything unchanged.
        if (context == null) {
            return;
        }
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SELECTED_LANGUAGE, null);
        if (language == null) {
            return;
        }
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Unlike getLocalizedContext, this changes the context's own resources in place: the
        // configuration object they hold is edited, then passed to updateConfiguration.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Currency getDefaultCurrency() {
        return DummyCurrency.getDefaultCurrency();
    }

    /** The currency of the country the user has chosen, else that of the device. */
    public static Currency getUserCurrency() {
        // The chosen country code comes from the wine-list preferences and is upper-cased for
        // Locale; "de", for example, gives the euro.
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        if (!TextUtils.isEmpty(country)) {
            try {
                return Currency.getInstance(new Locale("", country.toUpperCase(Locale.US)));
            } catch (RuntimeException e) {
                Log.w(TAG, "No currency for " + country);
            }
        }
        return getDefaultCurrency();
    }

    /** The country's name in the user's language; the code itself when it is unknown. */
    public static String getCountryName(String countryCode) {
        // A null or empty code gives an empty string.
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        // The name is in the JVM's default locale, which getLocalizedContext and applySavedLocale
        // may have changed.
        String name = new Locale("", countryCode.toUpperCase(Locale.US)).getDisplayCountry();
        return TextUtils.isEmpty(name) ? countryCode : name;
    }

    /**
     * Pairs of a lower-case two-letter code and a name, covering the fifty states and the District
     * of Columbia; usStateName scans them in order.
     */
    public static final String[][] US_STATES = {
            {"al", "Alabama"}, {"ak", "Alaska"}, {"az", "Arizona"}, {"ar", "Arkansas"}, {"ca", "California"},
            {"co", "Colorado"}, {"ct", "Connecticut"}, {"de", "Delaware"}, {"dc", "District of Columbia"},
            {"fl", "Florida"}, {"ga", "Georgia"}, {"hi", "Hawaii"}, {"id", "Idaho"}, {"il", "Illinois"},
            {"in", "Indiana"}, {"ia", "Iowa"}, {"ks", "Kansas"}, {"ky", "Kentucky"}, {"la", "Louisiana"},
            {"me", "Maine"}, {"md", "Maryland"}, {"ma", "Massachusetts"}, {"mi", "Michigan"}, {"mn", "Minnesota"},
            {"ms", "Mississippi"}, {"mo", "Missouri"}, {"mt", "Montana"}, {"ne", "Nebraska"}, {"nv", "Nevada"},
            {"nh", "New Hampshire"}, {"nj", "New Jersey"}, {"nm", "New Mexico"}, {"ny", "New York"},
            {"nc", "North Carolina"}, {"nd", "North Dakota"}, {"oh", "Ohio"}, {"ok", "Oklahoma"}, {"or", "Oregon"},
            {"pa", "Pennsylvania"}, {"ri", "Rhode Island"}, {"sc", "South Carolina"}, {"sd", "South Dakota"},
            {"tn", "Tennessee"}, {"tx", "Texas"}, {"ut", "Utah"}, {"vt", "Vermont"}, {"va", "Virginia"},
            {"wa", "Washington"}, {"wv", "West Virginia"}, {"wi", "Wisconsin"}, {"wy", "Wyoming"}};

    /** The name of a US state from its two-letter code (lower case); the code when unknown. */
    public static String usStateName(String code) {
        // A linear scan with exact, case-sensitive matching: "ca" gives "California", while "CA"
        // and null find nothing and come back unchanged.
        for (String[] state : US_STATES) {
            if (state[0].equals(code)) {
                return state[1];
            }
        }
        return code;
    }

    // --------------------------- Prices -----------------------

    public static String formatPrice(double amount, Currency currency, Locale locale, PriceRange priceRange) {
        // A null locale falls back to the JVM default, and a null currency keeps the locale's own
        // currency.
        NumberFormat format = NumberFormat.getCurrencyInstance(locale == null ? Locale.getDefault() : locale);
        if (currency != null) {
            format.setCurrency(currency);
        }
        // Prices at the top of the range read "100+"; whole amounts have no decimals.
        boolean top = priceRange != null && priceRange.price_range != null && amount >= priceRange.price_range.maximum;
        if (amount == Math.rint(amount)) {
            format.setMaximumFractionDigits(0);
        }
        // In a US locale with US dollars, 12.0 gives "$12" and 12.5 gives "$12.50"; with a range
        // maximum of 100, an amount of 100 gives "$100+".
        return format.format(amount) + (top ? "+" : "");
    }

    /** Slider steps: the price range is cut into 100 equal steps. */
    public static final int PRICE_STEPS = 100;

    /**
     * A linear map from slider steps to price: with minimum 10 and maximum 110, 50 steps give 10 +
     * 100 × 50 / 100 = 60. Steps outside 0 to 100 are not clamped.
     */
    public static float stepsToPrice(PriceRange priceRange, float steps) {
        float min = priceRange.price_range.minimum;
        float max = priceRange.price_range.maximum;
        return min + (max - min) * steps / PRICE_STEPS;
    }

    /**
     * The inverse of stepsToPrice, rounded and clamped to 0..100: with minimum 10 and maximum 110,
     * a price of 60 gives 50, and a price of 200 gives 190, clamped to 100.
     */
    public static int priceToSteps(PriceRange priceRange, float price) {
        float min = priceRange.price_range.minimum;
        float max = priceRange.price_range.maximum;
        // An empty or inverted range would divide by zero or reverse the slider, so every price
        // maps to step 0.
        if (max <= min) {
            return 0;
        }
        float steps = (price - min) * PRICE_STEPS / (max - min);
        return Math.round(Math.max(0, Math.min(PRICE_STEPS, steps)));
    }

    // --------------------------- Wine types -----------------------

    public static int wineTypeLabelRes(WineType wineType) {
        // 0 means no label, for a null or unlisted type; callers check for it before calling
        // getString.
        if (wineType == null) {
            return 0;
        }
        switch (wineType) {
            case RED:
                return R.string.red;
            case WHITE:
                return R.string.white;
            case SPARKLING:
                return R.string.sparkling;
            case ROSE:
                return R.string.rose;
            case DESSERT:
                return R.string.dessert;
            case FORTIFIED:
                return R.string.fortified;
            default:
                return 0;
        }
    }

    /** The wine type's name; empty for an unknown type. */
    public static String getWineTypeLabel(WineType wineType, Context context) {
        int res = wineTypeLabelRes(wineType);
        // getString cannot resolve resource 0, so 0 becomes an empty string here.
        return res == 0 ? "" : context.getString(res);
    }

    /** The name of the wine type with the number. */
    public static String getWineTypeLabel(Integer wineType, Context context) {
        // A null number gives an empty string; otherwise the number is looked up with WineType.get
        // and passed on.
        return wineType == null ? "" : getWineTypeLabel(WineType.get(wineType), context);
    }

    public static String getShortWineTypeLabel(WineType wineType, Context context) {
        // Gives the same label as the long form.
        return getWineTypeLabel(wineType, context);
    }

    // --------------------------- Wine lists -----------------------

    /** The statistics of one of the user's wine lists; collection and wish list count bottles. */
    public static StatsQuery createWineListView(WineListType type, Context context) {
        // The collection and the wish list get the facet-based query; every other list type gets
        // the plain statistics query.
        if (type == WineListType.MYCOLLECTION_WINES || type == WineListType.WISHLISTED_WINES) {
            return new WineCollectionFacets(type, context);
        }
        return new StatsQuery(type, context);
    }

    /** The statistics of the wine list a list screen shows, told by the screen's list tag. */
    public static StatsQuery getInstance(String listTag, Context context) {
        WineListType type;
        // Tags must match exactly, case included; any other tag, null too, shows all wines.
        if ("My wishlist".equals(listTag)) {
            type = WineListType.WISHLISTED_WINES;
        } else if ("My cellar".equals(listTag)) {
            type = WineListType.MYCOLLECTION_WINES;
        } else if ("My ratings".equals(listTag)) {
            type = WineListType.RATED_WINES;
        } else {
            type = WineListType.ALL_WINES;
        }
        return createWineListView(type, context);
    }

    // --------------------------- Shop -----------------------

    public static boolean shouldShowShopOnboarding() {
        // True until the flag is stored as true; nothing in this class sets it.
        return !CoreApplication.instance.getWineListPreferences().getBoolean(PREF_SHOP_ONBOARDING_SHOWN, false);
    }

    /** Counts one more interaction with a band, so the shop puts the bands used most first. */
    public static void recordWineBandInteraction(MarketBandType bandType) {
        if (bandType == null) {
            return;
        }
        WineBandInteraction interaction = null;
        // Loads every stored interaction and takes the first one whose view type matches, so the
        // lookup is linear in the number of rows.
        for (WineBandInteraction stored : WineDatabaseHelper.getWineBandInteractionDao().loadAll()) {
            if (stored.getViewType() == bandType) {
                interaction = stored;
                break;
            }
        }
        // A band seen for the first time starts at weight 0, so its first interaction stores
        // weight 1; a stored weight of 3 becomes 4.
        if (interaction == null) {
            interaction = new WineBandInteraction();
            interaction.setViewType(bandType);
            interaction.setWeight(0);
        }
        interaction.setWeight(interaction.getWeight() + 1);
        // The time of this interaction is stored along with the weight.
        interaction.setLastInteracted(new java.util.Date());
        // insertOrReplace updates the row that was found, or inserts the new one.
        WineDatabaseHelper.getWineBandInteractionDao().insertOrReplace(interaction);
    }

    /** The message of the banner shown at the location, for the given answer if there is one. */
    public static TakeoverMessage findTakeoverMessage(TakeoverBanner banner, MessageLocation location, String answer) {
        // No banner, or a banner with no message list, gives null.
        if (banner == null || banner.messages == null) {
            return null;
        }
        for (TakeoverMessage message : banner.messages) {
            // The first message in list order at the location wins. A null answer matches any
            // message; otherwise the answer must equal the message's answer exactly.
            if (message.location == location && (answer == null || answer.equals(message.answer_given))) {
                return message;
            }
        }
        return null;
    }

    public static Vintage getCardVintage(Card card) {
        if (card == null) {
            return null;
        }
        // The card's own vintage is preferred over the vintage inside its user vintage; with
        // neither, the result is null.
        VintageBackend vintage = card.vintage != null ? card.vintage : card.user_vintage != null ? card.user_vintage.vintage : null;
        if (vintage == null) {
            return null;
        }
        // The card's pages read the vintage's wine, winery, image and statistics as stored rows.
        VintageHelper.saveVintage(vintage, false);
        // Returns the stored row, read back by server id, rather than the backend object.
        return WineDatabaseHelper.getVintageDao().load(vintage.getId());
    }

    // --------------------------- Local database -----------------------

    public static User saveUser(UserBackend userBackend) {
        // The user's image is stored first, in its own table.
        if (userBackend.image != null) {
            saveWineImage(userBackend.image);
        }
        if (userBackend.relationship != null) {
            // The relationship row takes the user's id as its own, so each user has one
            // relationship row and a later save replaces it.
            userBackend.relationship.setId(userBackend.getId());
            WineDatabaseHelper.getUserRelationshipDao().insertOrReplace(userBackend.relationship);
        }
        WineDatabaseHelper.getUserDao().insertOrReplace(userBackend);
        // The same backend object is returned, since it is itself a User.
        return userBackend;
    }

    public static void saveWineImage(WineImageBackend image) {
        if (image == null) {
            return;
        }
        // The nested variations are copied into the image's flat columns before saving; without
        // variations, those columns keep what the object already had.
        if (image.variations != null) {
            image.setVariation_large(image.variations.large);
            image.setVariation_medium(image.variations.medium);
            image.setVariation_medium_square(image.variations.medium_square);
            image.setVariation_small_square(image.variations.small_square);
        }
        WineDatabaseHelper.getWineImageDao().insertOrReplace(image);
    }

    public static TopList saveTopList(TopListBackend topList) {
        // The list's banner image is kept with it (the details screen shows its medium variation).
        if (topList.image != null) {
            saveWineImage(topList.image);
            // The list refers to its image by the image's location.
            topList.setImage_id(topList.image.getLocation());
        }
        WineDatabaseHelper.getTopListDao().insertOrReplace(topList);
        return topList;
    }

    public static void saveTopLists(List<TopListBackend> topLists) {
        // A null list saves nothing; otherwise each list is saved in order through saveTopList.
        if (topLists == null) {
            return;
        }
        for (TopListBackend topList : topLists) {
            saveTopList(topList);
        }
    }

    public static Merchant saveMerchant(MerchantBackend merchant) {
        // Stored as it came; no nested objects are saved with it.
        WineDatabaseHelper.getMerchantDao().insertOrReplace(merchant);
        return merchant;
    }

    public static void saveMerchants(List<MerchantBackend> merchants) {
        // A null list saves nothing.
        if (merchants == null) {
            return;
        }
        for (MerchantBackend merchant : merchants) {
            saveMerchant(merchant);
        }
    }

    public static Region saveRegion(RegionBackend region) {
        // A null region saves nothing and gives null.
        if (region == null) {
            return null;
        }
        WineDatabaseHelper.getRegionDao().insertOrReplace(region);
        return region;
    }

    /** Saves the place, marking online stores, and returns its local id. */
    public static long savePlaceBackend(PlaceBackend place, boolean isOnlineStore) {
        // A null place is not saved and gives 0 as its id.
        if (place == null) {
            return 0;
        }
        // The flag is only ever set to true here; a place saved with false keeps whatever online
        // flag it already had.
        if (isOnlineStore) {
            place.setOnline(true);
        }
        // The row id from insertOrReplace is written back onto the object, so the object carries
        // its local id afterwards.
        long localId = WineDatabaseHelper.getPlaceDao().insertOrReplace(place);
        place.setLocal_id(localId);
        return localId;
    }

    public static long savePlace(PlaceBackend place, boolean isOnlineStore) {
        return savePlaceBackend(place, isOnlineStore);
    }

    /** Saves an online shop the user named, with its web address, queues its upload and returns its local id. */
    public static long savePlace(String name, String url) {
        Place place = new Place();
        place.setName(name);
        // The address gains a scheme when it has none, as in addScheme.
        place.setWebsite(addScheme(url));
        place.setOnline(true);
        // A plain insert, so each call adds a new place, even for the same name and address.
        long localId = WineDatabaseHelper.getPlaceDao().insert(place);
        // The job needs the local id from the insert, so the row must be stored before the upload
        // is queued.
        MainApplication.sessionManager.addJobInBackground(new AddPlaceJob(localId, AddPlaceBody.Type.onlineshop));
        return localId;
    }

    public static long createPlace(String name, String url) {
        // Forwards unchanged to savePlace.
        return savePlace(name, url);
    }

    public static LabelScan createLabelScan(long userId, Vintage vintage, String imageId, MatchStatus matchStatus) {
        // Vintage, image id and match status are each set only when given, so a null argument
        // leaves its field unset.
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        if (vintage != null) {
            labelScan.setVintage(vintage);
        }
        if (imageId != null) {
            labelScan.setImage_id(imageId);
        }
        if (matchStatus != null) {
            labelScan.setMatch_status(matchStatus);
        }
        // Stored at once with a plain insert; the object returned is the one stored.
        WineDatabaseHelper.getLabelScanDao().insert(labelScan);
        return labelScan;
    }

    public static LabelScan createLabelScanForVintage(Vintage vintage) {
        // Scans made this way belong to the current user, have no image and are marked as matched.
        return createLabelScan(CoreApplication.getCurrentUserId(), vintage, null, MatchStatus.Matched);
    }

    public static LabelScan getOrCreateLabel(Vintage vintage) {
        // Always creates a new scan; nothing existing is looked up.
        return createLabelScanForVintage(vintage);
    }

    /** The stored label scan with the local id, or a new one for the user when there is none. */
    public static LabelScan getOrCreateLabelScan(Long localId) {
        // A null id, or an id with no stored row, leads to a fresh, empty scan for the current
        // user.
        LabelScan labelScan = localId == null ? null : WineDatabaseHelper.getLabelScanDao().load(localId);
        if (labelScan == null) {
            labelScan = createLabelScan(CoreApplication.getCurrentUserId(), null, null, null);
        }
        return labelScan;
    }

    /** A new stored label scan with the same vintage, image and status as the given one. */
    public static LabelScan copyLabelScan(LabelScan scan) {
        // scan must not be null. The copy is a new row with its own local id and shares the user,
        // vintage, image and status.
        LabelScan copy = new LabelScan();
        copy.setUser_id(scan.getUser_id());
        copy.setVintage(scan.getVintage());
        copy.setImage_id(scan.getImage_id());
        copy.setMatch_status(scan.getMatch_status());
        WineDatabaseHelper.getLabelScanDao().insert(copy);
        return copy;
    }

    public static String getWineryName(UserVintage userVintage) {
        // Any missing link in the chain user vintage, vintage, wine, winery gives null.
        if (userVintage == null || userVintage.getLocal_vintage() == null || userVintage.getLocal_vintage().getLocal_wine() == null
                || userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() == null) {
            return null;
        }
        return userVintage.getLocal_vintage().getLocal_wine().getLocal_winery().getName();
    }

    public static void saveUserWineStyle(long userId, UserWineStyleBackend style, boolean replaceAll) {
        // With replaceAll, every stored style of the user is deleted first.
        if (replaceAll) {
            WineDatabaseHelper.getUserWineStyleDao().queryBuilder()
                    .where(UserWineStyleDao.Properties.User_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // The user id is set on the given object before it is stored, so the caller's object is
        // changed.
        style.setUser_id(userId);
        WineDatabaseHelper.getUserWineStyleDao().insertOrReplace(style);
    }

    /** Replaces the user's wine styles with the given ones. */
    public static void saveUserWineStyles(long userId, List<UserWineStyleBackend> styles) {
        // Only the first save deletes, so the list replaces what was stored. An empty list deletes
        // nothing, so the old styles stay; a null list throws.
        boolean first = true;
        for (UserWineStyleBackend style : styles) {
            saveUserWineStyle(userId, style, first);
            first = false;
        }
    }

    public static void saveUserRatedGrapes(long userId, List<UserRatedGrape> grapes) {
        // Each grape is tagged with the user and replaces any stored row with the same key; stored
        // rows missing from the list are kept.
        for (UserRatedGrape grape : grapes) {
            grape.setUserId(userId);
            WineDatabaseHelper.getUserRatedGrapeDao().insertOrReplace(grape);
        }
    }

    public static void saveUserRatedRegions(long userId, List<UserRatedRegion> regions) {
        // Each region is tagged with the user and replaces any stored row with the same key;
        // stored rows missing from the list are kept.
        for (UserRatedRegion region : regions) {
            region.setUserId(userId);
            WineDatabaseHelper.getUserRatedRegionDao().insertOrReplace(region);
        }
    }

    public static void saveCountry(CountryBackend country) {
        WineDatabaseHelper.getCountryDao().insertOrReplace(country);
    }

    /** Saves the scan (and its image) and returns its local id. */
    public static long saveLabelScan(LabelScanBackend labelScan) {
        // The image is stored first, and the scan refers to it by its location.
        if (labelScan.image != null) {
            saveWineImage(labelScan.image);
            labelScan.setImage_id(labelScan.image.getLocation());
        }
        // A scan from the server carries no local id, so the stored row with the same server id is
        // looked up; a scan without a server id skips the lookup.
        LabelScan local = labelScan.getId() == null ? null : WineDatabaseHelper.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Id.eq(labelScan.getId())).limit(1).unique();
        if (local != null) {
            // Reusing the stored local id makes insertOrReplace overwrite that row instead of
            // adding a duplicate.
            labelScan.setLocal_id(local.getLocal_id());
        }
        // Returns the row id of the saved scan.
        return WineDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
    }

    /**
     * Saves the region and the regions it lies in, and links the wine or winery to it. Returns
     * the most specific region saved.
     */
    public static Region saveRegionWithLinks(RegionBackend region, WineBackend wine, WineryBackend winery) {
        if (region == null) {
            return null;
        }
        // Parent regions are stored before the region itself, in list order.
        if (region.parentRegions != null) {
            for (RegionBackend parent : region.parentRegions) {
                saveRegion(parent);
            }
        }
        saveRegion(region);
        // Only the in-memory wine and winery receive the region id; storing them is left to the
        // caller.
        if (wine != null) {
            wine.setRegion_id(region.getId());
        }
        if (winery != null) {
            winery.setRegion_id(region.getId());
        }
        return region;
    }

    /** Saves the vintages of a top list with their rank in it. */
    public static void saveTopListRankings(List<TopListItem> items, long topListId) {
        // A null list saves nothing.
        if (items == null) {
            return;
        }
        for (TopListItem item : items) {
            // Items without a vintage are skipped; each other item's vintage is stored before the
            // ranking that points to it.
            if (item.vintage == null) {
                continue;
            }
            VintageHelper.saveVintage(item.vintage, false);
            VintageTopListRanking ranking = new VintageTopListRanking();
            ranking.setTopListId(topListId);
            ranking.setVintageId(item.vintage.getId());
            ranking.setRank(item.rank);
            ranking.setPrevious_rank(item.previous_rank);
            // One ranking per vintage and list; rank and previous rank are copied from the item
            // unchanged.
            WineDatabaseHelper.getVintageTopListRankingDao().insertOrReplace(ranking);
        }
    }

    public static void saveStory(StoryBackend story) {
        // A null story saves nothing.
        if (story == null) {
            return;
        }
        if (story.image != null) {
            saveWineImage(story.image);
        }
        // A new Story is built from the backend's id, text and user, pointing to its image by
        // location, or to null when there is no image.
        WineDatabaseHelper.getStoryDao().insertOrReplace(new Story(story.id, story.text, story.userId,
                story.image == null ? null : story.image.getLocation()));
    }

    // --------------------------- Takeover banners -----------------------

    public static Card getFirstCard(Banner banner) {
        // A null banner, a missing card list or an empty one gives null; otherwise the first card.
        return banner == null || banner.cards == null || banner.cards.isEmpty() ? null : banner.cards.get(0);
    }

    /** Remembers that the user dismissed the banner, so it is not shown again. */
    public static void onBannerDismissed(Banner banner) {
        if (banner != null) {
            // The flag is keyed by the banner id in the wine-list preferences, and nothing in this
            // class clears it.
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("banner_dismissed_" + banner.id, true).apply();
        }
    }

    // --------------------------- Navigation -----------------------

    /** Opens the cart screen for the cart. */
    public static void openCart(Context context, CartBackend cart) {
        // A null cart opens the screen with no cart id extra.
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        if (cart != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        }
        // Needed when the context is not an Activity, as in askToRegister.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the checkout (the order summary) for the cart. */
    public static void startCheckout(Activity activity, CartBackend cart) {
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        // The cart must not be null here, unlike in openCart.
        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        activity.startActivity(intent);
    }

    /** Opens the sign-in screen. */
    public static void handleLink(Activity activity, AuthScreen screen) {
        Intent intent = new Intent(activity, SignInActivity.class);
        // The auth screen travels as an extra under "auth_screen".
        intent.putExtra("auth_screen", screen);
        activity.startActivity(intent);
    }

    /** Opens the support case form, about the order when one is given (StartSupportActivity opens it too, so it starts no screen of its own). */
    public static void openLegalLink(Activity activity, String orderId) {
        // Hands the order id and the activity to the case form, with null as the third argument;
        // contactSupport forwards here.
        SupportUtils.openCaseForm(orderId, activity, null);
    }

    public static void contactSupport(Activity activity, String orderId) {
        openLegalLink(activity, orderId);
    }

    public static void openHelpCenter(Activity activity, ChatBrand brand, ChatScope scope) {
        // Brand and scope go as extras under "chat_brand" and "chat_scope"; openDialogFlow
        // forwards here.
        Intent intent = new Intent(activity, StartFAQActivity.class);
        intent.putExtra("chat_brand", brand);
        intent.putExtra("chat_scope", scope);
        activity.startActivity(intent);
    }

    public static void openDialogFlow(Activity activity, ChatBrand brand, ChatScope scope) {
        openHelpCenter(activity, brand, scope);
    }

    /** Shows the merchant's terms in the in-app browser of the source. */
    public static void applyCheckoutNote(RatingSource source, String url) {
        // Nothing happens without a source or with an empty address.
        if (source == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The launcher comes from the source, and the address and its labels are set on it before
        // it launches.
        CustomTabLauncher launcher = source.getFilter();
        launcher.setUrl(url, "Terms", "Checkout", null, null, TAG);
        launcher.launchCustomTab();
    }

    /** Runs the action for a signed-in user; otherwise asks them to register. */
    public static void runAction(Activity activity, Runnable action) {
        // The same check as requireLogin, for a Runnable.
        if (hasRealEmail()) {
            action.run();
        } else {
            askToRegister(activity);
        }
    }

    // --------------------------- Cart -----------------------

    /** Whether the cart ships to another country than the merchant's. */
    public static boolean isShippingAbroad(CartBackend cart) {
        // A missing cart, merchant or country is treated as shipping at home.
        if (cart == null || cart.merchant == null || cart.shipping_country == null || cart.merchant.getCountry() == null) {
            return false;
        }
        // The two country codes are compared ignoring case, so "US" and "us" match.
        return !cart.shipping_country.equalsIgnoreCase(cart.merchant.getCountry());
    }

    public static boolean shippingAbroad(CartBackend cart) {
        return isShippingAbroad(cart);
    }

    /** Whether the merchant of the cart takes the payment method (1 card, 2 PayPal). */
    public static boolean hasPaymentMethod(int method, CartBackend cart) {
        // False for a null cart or a cart with no method list; the int is boxed for contains.
        return cart != null && cart.payment_methods != null && cart.payment_methods.contains(method);
    }

    /** Whether the order's shipping state differs from the state the cart was priced for. */
    public static boolean isStateMismatch(boolean ignoreState, CartBackend cart, PurchaseOrderBody body) {
        // ignoreState, or any missing part of the shipping address, gives false.
        if (ignoreState || cart == null || body == null || body.shipping == null || body.shipping.fullAddress == null) {
            return false;
        }
        String orderState = body.shipping.fullAddress.get("state");
        // A mismatch needs both states present and different, ignoring case. Cart "CA" with order
        // "ca" gives false, "CA" with "NY" gives true, and an empty cart state gives false.
        return !TextUtils.isEmpty(cart.shipping_state) && !TextUtils.isEmpty(orderState)
                && !cart.shipping_state.equalsIgnoreCase(orderState);
    }

    /** The analytics values of a cart: merchant, bottles and total. */
    public static java.io.Serializable[] buildCartAnalyticsParams(CartBackend cart) {
        if (cart == null) {
            // A null cart gives an empty array rather than null.
            return new java.io.Serializable[0];
        }
        // Labels and values alternate, eight entries in all; a cart without a currency sends an
        // empty code.
        return new java.io.Serializable[]{
                "Merchant id", cart.merchant_id,
                "Bottle count", cart.total_bottle_count,
                "Total amount", cart.total_amount,
                "Currency", cart.currency == null ? "" : cart.currency.getCurrencyCode()};
    }

    /**
     * The market price found for the vintage as a checkout price (its id, amount, currency and the
     * amount it was discounted from), or null when none.
     */
    public static CheckoutPriceBackend findCheckoutPrice(long vintageId, PriceAvailabilityHelper.ExplorePriceResult result) {
        // Prices are looked up by vintage id in the result's map; a null result or a missing entry
        // gives null.
        PriceAvailabilityResponse.Price price = result == null ? null : result.prices.get(vintageId);
        if (price == null) {
            return null;
        }
        CheckoutPriceBackend checkoutPrice = new CheckoutPriceBackend();
        checkoutPrice.id = price.id;
        checkoutPrice.amount = price.amount;
        checkoutPrice.currency = price.currency;
        // The discount base is set only when positive; otherwise the field keeps its default.
        if (price.discounted_from > 0) {
            checkoutPrice.discount_from_price = price.discounted_from;
        }
        return checkoutPrice;
    }

    public static Float getPriceForId(long id, Map<Long, Float> prices) {
        // A null map gives null; the id is boxed for the lookup.
        return prices == null ? null : prices.get(id);
    }

    // --------------------------- Misc -----------------------

    /** "Bearer token" for an OAuth token, else "Basic" with the user name and password. */
    public static String formatName(Credentials credentials) {
        // A token wins even when a user name and password are also set.
        if (credentials.token != null) {
            return "Bearer " + credentials.token;
        }
        String pair = credentials.username + ":" + credentials.password;
        // The pair is encoded as UTF-8 and then as Base64 with NO_WRAP, since a line break inside
        // a header value would break the header.
        return "Basic " + android.util.Base64.encodeToString(pair.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    /** Turns a 15-character Salesforce id into its 18-character form; others stay as they are. */
    public static String convertSalesforceId(String id) {
        // Null, or any length other than 15, comes back unchanged.
        if (id == null || id.length() != 15) {
            return id;
        }
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ012345";
        StringBuilder suffix = new StringBuilder();
        // The 15 characters form three chunks of five. In each chunk, bit i is set when character
        // i is an upper-case letter from A to Z, which gives a value from 0 to 31.
        for (int chunk = 0; chunk < 3; chunk++) {
            int flags = 0;
            for (int i = 0; i < 5; i++) {
                char c = id.charAt(chunk * 5 + i);
                if (c >= 'A' && c <= 'Z') {
                    flags |= 1 << i;
                }
            }
            // The value picks one character of the 32-character alphabet: a chunk "AbCde" sets
            // bits 0 and 2, which gives 5 and so "F"; a chunk with no capitals gives "A".
            suffix.append(alphabet.charAt(flags));
        }
        return id + suffix;
    }

    /** Briefly scales the view up and back, then tells the callback. */
    public static void animatePulse(View view, AnimationEndCallback callback) {
        // Two 100 ms steps, up to 1.1 times the size and back to 1; the callback runs only after
        // the second step ends.
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(callback::onAnimationDone).start()).start();
    }

    /**
     * The years to offer for a wine, newest first, from the years it is known in: "N.V." (no
     * vintage) stands as 8888 and "U.V." (unknown vintage) as 9999.
     */
    public static List<Integer> getYearOptions(List<String> existingYears) {
        List<Integer> years = new ArrayList<>();
        // A null list gives an empty result.
        if (existingYears != null) {
            for (String year : existingYears) {
                Integer value;
                // The two markers match ignoring case.
                if ("N.V.".equalsIgnoreCase(year)) {
                    value = 8888;
                } else if ("U.V.".equalsIgnoreCase(year)) {
                    value = 9999;
                } else {
                    try {
                        // Other entries are trimmed and parsed; a null or non-numeric entry throws
                        // here and is skipped.
                        value = Integer.parseInt(year.trim());
                    } catch (RuntimeException e) {
                        continue;
                    }
                }
                // Duplicates are dropped, so " 2015" and "2015" count once.
                if (!years.contains(value)) {
                    years.add(value);
                }
            }
        }
        // Descending order puts the markers first: "2015", "N.V.", "2018", "2015" gives 8888,
        // 2018, 2015.
        java.util.Collections.sort(years, java.util.Collections.reverseOrder());
        return years;
    }

    /** The years the wine is known in, as the wine stores them. */
    public static List<String> getVintageMask(Vintage vintage) {
        // vintage must not be null; a vintage with no stored wine gives null.
        return vintage.getLocal_wine() == null ? null : vintage.getLocal_wine().getVintage_mask();
    }

    /** The average price the user paid, with its currency, or an empty string. */
    public static String formatAveragePrice(UserVintage userVintage) {
        // No price, or no amount, gives an empty string.
        if (userVintage.getLocal_price() == null || userVintage.getLocal_price().getAmount() == null) {
            return "";
        }
        Currency currency = userVintage.getLocal_price().getCurrency();
        // Formatted in the default locale with no price range, so the "+" suffix is never added.
        return formatPrice(userVintage.getLocal_price().getAmount(), currency, Locale.getDefault(), null);
    }

    public static String formatPrice(UserVintage userVintage) {
        return formatAveragePrice(userVintage);
    }

    public static VideoCache getVideoCache(Context context) {
        return VideoCache.getInstance(context);
    }

    /** Countries with at least 1000 wines, most wines first. */
    public static List<Country> getCountriesWithAtLeast1000() {
        // Only local countries are read, and the threshold of 1000 is inclusive.
        return WineDatabaseHelper.getCountryDao().queryBuilder()
                .where(CountryDao.Properties.Wines_count.ge(1000))
                .orderDesc(CountryDao.Properties.Wines_count).list();
    }

    public static List<Country> getCountriesWithManyWines() {
        return getCountriesWithAtLeast1000();
    }

    // --------------------------- Filters -----------------------

    /** Filters whose values come as a list the server counts (a facet). */
    public static boolean isSearchableFilter(FilterType type) {
        // Type, vintage, taste and special filters are not facet-based and give false.
        switch (type) {
            case COUNTRY:
            case GRAPE:
            case REGION:
            case STYLE:
            case PAIRING:
                return true;
            default:
                return false;
        }
    }

    /** The server's counts for the values of the filter, or null when it has none. */
    public static Facet getFacetForFilter(FilterType type, Facets facets) {
        // Null facets give null; each searchable filter maps to one facet of the response.
        if (facets == null) {
            return null;
        }
        switch (type) {
            case COUNTRY:
                return facets.country_codes;
            case GRAPE:
                return facets.grape_ids;
            case REGION:
                return facets.region_ids;
            case STYLE:
                return facets.wine_style_ids;
            case PAIRING:
                return facets.food_ids;
            default:
                return null;
        }
    }

    /**
     * Null and empty both count as having no values.
     */
    private static boolean notEmpty(java.util.Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    /** Whether the search has a value of the filter set. */
    public static boolean hasSearchFilterValues(FilterType type, GarvoDexSearch search) {
        if (search == null) {
            return false;
        }
        // Taste counts as set when any one of its five values is set; special counts only when one
        // of its two flags is true, so null and false both count as unset.
        switch (type) {
            case TYPE:
                return notEmpty(search.getWine_types());
            case COUNTRY:
                return notEmpty(search.getCountry_codes());
            case GRAPE:
                return notEmpty(search.getGrape_ids());
            case REGION:
                return notEmpty(search.getRegion_ids());
            case STYLE:
                return notEmpty(search.getWine_style_ids());
            case PAIRING:
                return notEmpty(search.getFood_pairing_ids());
            case VINTAGE:
                return notEmpty(search.getWine_years());
            case TASTE:
                return search.getAcidity() != null || search.getFizziness() != null || search.getIntensity() != null
                        || search.getSweetness() != null || search.getTannin() != null;
            case SPECIAL:
                return Boolean.TRUE.equals(search.getNatural()) || Boolean.TRUE.equals(search.getWsa());
            default:
                return false;
        }
    }

    /** The wine type numbers of the search. */
    public static List<Long> getWineTypeIds(GarvoDexSearch search) {
        List<Long> ids = new ArrayList<>();
        if (search != null && search.getWine_types() != null) {
            for (Object type : search.getWine_types()) {
                // Elements may be WineType values or plain numbers: a WineType gives its number,
                // and anything else is cast to Number.
                ids.add(type instanceof WineType ? ((WineType) type).number() : ((Number) type).longValue());
            }
        }
        return ids;
    }

    // --------------------------- Styles, grapes and regions -----------------------

    /** The name of the style, grape or region with the id. */
    public static String getNameForId(ObjectTypeId type, Long id) {
        if (id == null) {
            return null;
        }
        // Each type reads its own local table by id. A missing row gives null, and types other
        // than these three give null.
        switch (type) {
            case STYLE: {
                WineStyle style = WineDatabaseHelper.getWineStyleDao().load(id);
                return style == null ? null : style.getName();
            }
            case GRAPE: {
                Grape grape = WineDatabaseHelper.getGrapeDao().load(id);
                return grape == null ? null : grape.getName();
            }
            case REGION: {
                Region region = WineDatabaseHelper.getRegionDao().load(id);
                return region == null ? null : region.getName();
            }
            default:
                return null;
        }
    }

    /**
     * Only styles have a stored description; a null id gives null.
     */
    public static String getDescription(ObjectTypeId type, Long id) {
        if (id == null) {
            return null;
        }
        switch (type) {
            case STYLE: {
                WineStyle style = WineDatabaseHelper.getWineStyleDao().load(id);
                return style == null ? null : style.getDescription();
            }
            default:
                // Grapes and regions keep no description on the device.
                return null;
        }
    }

    /** The user's average rating of the wines of the style, grape or region; null when unrated. */
    public static Float getRating(ObjectTypeId type, Long id) {
        if (id == null) {
            return null;
        }
        // Ratings are per user: each query filters on the current user id and the item's id and
        // takes at most one row.
        long userId = CoreApplication.getCurrentUserId();
        switch (type) {
            case STYLE: {
                UserWineStyle style = WineDatabaseHelper.getUserWineStyleDao().queryBuilder()
                        .where(UserWineStyleDao.Properties.User_id.eq(userId), UserWineStyleDao.Properties.Style_id.eq(id))
                        .limit(1).unique();
                // A missing row means the user has not rated wines of this style, and gives null.
                return style == null ? null : style.getRatings_average();
            }
            case GRAPE: {
                UserRatedGrape grape = WineDatabaseHelper.getUserRatedGrapeDao().queryBuilder()
                        .where(UserRatedGrapeDao.Properties.UserId.eq(userId), UserRatedGrapeDao.Properties.GrapeId.eq(id))
                        .limit(1).unique();
                return grape == null ? null : grape.getRatingsAverage();
            }
            case REGION: {
                UserRatedRegion region = WineDatabaseHelper.getUserRatedRegionDao().queryBuilder()
                        .where(UserRatedRegionDao.Properties.UserId.eq(userId), UserRatedRegionDao.Properties.RegionId.eq(id))
                        .limit(1).unique();
                return region == null ? null : region.getRatingsAverage();
            }
            default:
                return null;
        }
    }

    public static Float getAverageRating(ObjectTypeId type, Long id) {
        return getRating(type, id);
    }

    // --------------------------- Vintage comparison -----------------------

    public static int getSortLabelRes(SortOrder order) {
        // RECENT and any other order share the recent label.
        switch (order) {
            case BEST_PRICE:
                return R.string.best_price;
            case TOP_RATING:
                return R.string.highest_rated;
            default:
                return R.string.recent;
        }
    }

    /** The orders to offer: by price only when the merchant has prices. */
    public static List<SortOrder> getSortOptions(MerchantPriceSource source) {
        // The options come in a fixed order: recent first, then best price when the source has
        // checkout prices, then top rating.
        List<SortOrder> options = new ArrayList<>();
        options.add(SortOrder.RECENT);
        if (source.getCheckoutPrices() != null && !source.getCheckoutPrices().isEmpty()) {
            options.add(SortOrder.BEST_PRICE);
        }
        options.add(SortOrder.TOP_RATING);
        return options;
    }

    private static Float lowestPrice(Map<Long, MerchantCheckoutPricesAndAvailability> prices, long vintageId) {
        // A null map, a missing entry or an entry with no merchant list gives null.
        MerchantCheckoutPricesAndAvailability entry = prices == null ? null : prices.get(vintageId);
        if (entry == null || entry.merchants_with_prices == null) {
            return null;
        }
        // The minimum over every price of every merchant: 12.5 and 9.0 from one merchant and 10.0
        // from another give 9.0. Merchants without prices are skipped.
        Float lowest = null;
        for (MerchantWithCheckoutPrices merchant : entry.merchants_with_prices) {
            if (merchant.prices == null) {
                continue;
            }
            for (CheckoutPriceBackend price : merchant.prices) {
                if (lowest == null || price.amount < lowest) {
                    lowest = price.amount;
                }
            }
        }
        return lowest;
    }

    /** Up to limit vintages of the wine, other than the current one, in the order. */
    public static List<Vintage> loadVintages(long wineId, Long currentVintageId, SortOrder order,
                                             Map<Long, MerchantCheckoutPricesAndAvailability> prices, int limit) {
        List<Vintage> vintages = new ArrayList<>();
        for (Vintage vintage : WineDatabaseHelper.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(wineId)).list()) {
            // The current vintage is left out; with a null current id, every vintage of the wine
            // is kept.
            if (currentVintageId == null || vintage.getId() != currentVintageId.longValue()) {
                // For best price, vintages without a price are dropped here, so the price
                // comparator below never unboxes a null.
                if (order != SortOrder.BEST_PRICE || lowestPrice(prices, vintage.getId()) != null) {
                    vintages.add(vintage);
                }
            }
        }
        java.util.Comparator<Vintage> comparator;
        switch (order) {
            case BEST_PRICE:
                // Cheapest first.
                comparator = (a, b) -> Float.compare(lowestPrice(prices, a.getId()), lowestPrice(prices, b.getId()));
                break;
            case TOP_RATING:
                // Highest rating first; a vintage without statistics rates 0 and sorts last.
                comparator = (a, b) -> Float.compare(ratingOf(b), ratingOf(a));
                break;
            default:
                // Newest year first; a year that does not parse counts as 0 and sorts last.
                comparator = (a, b) -> Integer.compare(yearOf(b), yearOf(a));
                break;
        }
        java.util.Collections.sort(vintages, comparator);
        // Beyond limit, the first limit items are copied into a new list.
        return vintages.size() > limit ? new ArrayList<>(vintages.subList(0, limit)) : vintages;
    }

    private static float ratingOf(Vintage vintage) {
        // No statistics, or no average, counts as 0.
        return vintage.getLocal_statistics() == null || vintage.getLocal_statistics().getRatings_average() == null
                ? 0f : vintage.getLocal_statistics().getRatings_average();
    }

    private static int yearOf(Vintage vintage) {
        try {
            // A non-numeric year, or an empty one, throws and becomes 0.
            return Integer.parseInt(vintage.getYear());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Shows year, rating and lowest price of a vintage in a comparison row. */
    public static void bindVintageRow(Long currentVintageId, Vintage vintage, WineViewHolder holder,
                                      Map<Long, MerchantCheckoutPricesAndAvailability> prices) {
        // A null or empty year is shown as "N.V.".
        holder.vintageName.setText(TextUtils.isEmpty(vintage.getYear()) ? "N.V." : vintage.getYear());
        // The row is selected when its id equals the given current id; a null id selects nothing.
        holder.itemView.setSelected(currentVintageId != null && currentVintageId == vintage.getId());
        float rating = ratingOf(vintage);
        // Rating and count show only for a rating above 0. ratingOf has already turned a missing
        // rating into 0, so statistics exist whenever the count is read.
        if (rating > 0) {
            holder.ratingContainer.setVisibility(View.VISIBLE);
            holder.averageRating.setText(String.format(Locale.getDefault(), "%.1f", rating));
            holder.totalRating.setText(String.valueOf(vintage.getLocal_statistics().getRatings_count()));
        } else {
            holder.ratingContainer.setVisibility(View.GONE);
        }
        Float price = lowestPrice(prices, vintage.getId());
        if (price != null) {
            holder.priceContainer.setVisibility(View.VISIBLE);
            // The symbol is the user's currency, placed on the left with the right side blanked,
            // and the amount has two decimals in the default locale.
            Currency currency = getUserCurrency();
            holder.symbolLeft.setText(currency.getSymbol());
            holder.symbolRight.setText("");
            holder.price.setText(String.format(Locale.getDefault(), "%.2f", price));
        } else {
            holder.priceContainer.setVisibility(View.GONE);
        }
    }

    public static void bindVintage(long merchantId, Vintage vintage, WineViewHolder holder,
                                   Map<Long, MerchantCheckoutPricesAndAvailability> prices) {
        bindVintageRow(merchantId, vintage, holder, prices);
    }

    /** Fills the wine log of the user's vintage: cellar, drinking window, note, place, price. */
    public static void bindVintageActions(UserVintage userVintage, Vintage vintage, WineLogAdapter section, boolean refresh) {
        // With a user vintage, its seven log items are added in this fixed order; without one,
        // nothing is added.
        if (userVintage != null) {
            section.addCellarNoneLeftItem(userVintage);
            section.addDrinkingWindowItem(userVintage);
            section.addPersonalNoteItem(userVintage);
            section.addPlaceItem(userVintage);
            section.addPriceItem(userVintage);
            section.addWishlistedItem(userVintage, vintage);
            section.addCellarHistoryItem(userVintage, vintage);
        }
        // The section is redrawn only when asked, so a caller adding more items can refresh once
        // at the end.
        if (refresh) {
            section.refresh();
        }
    }

    // --------------------------- Mixed cases -----------------------

    /** Shows a mixed case: its name, average rating, price, shipping, and a link to its wines. */
    public static void bindMixedCase(CaseViewHolder holder, FragmentActivity activity, MixedCase mixedCase, String source,
                                     String name, Float averageRating, boolean compact, ObjectTypeId type, boolean showShipping) {
        // A missing case hides the whole row and binds nothing.
        if (mixedCase == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // The row is made visible again, since a holder hidden for an earlier missing case may be
        // bound again.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.styleNameText.setText(name == null ? "" : name);
        // A given average rating overrides the case's own; it is shown with one decimal.
        float rating = averageRating != null ? averageRating : mixedCase.averageRating;
        holder.avgRatingChip.setText(String.format(Locale.getDefault(), "%.1f", rating));
        holder.avgRatingForThisText.setVisibility(compact ? View.GONE : View.VISIBLE);
        holder.priceView.setPrice(java.math.BigDecimal.valueOf(mixedCase.totalPrice), getUserCurrency());
        // The free-shipping note shows only when shipping is to be shown and the case qualifies.
        holder.shippingIncludedGroup.setVisibility(showShipping && mixedCase.qualifyFreeShipping ? View.VISIBLE : View.GONE);
        // The button opens the case's wines by merchant id, tagged with the source.
        holder.whatsInTheCaseButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ExploreResultsActivity.class);
            intent.putExtra("merchant_id", mixedCase.merchantId);
            intent.putExtra("source", source);
            activity.startActivity(intent);
        });
    }

    public static void bindRecommendation(CaseViewHolder holder, FragmentActivity activity, MixedCase mixedCase, String name,
                                          Float averageRating, Object preferred, boolean compact, ObjectTypeId type, boolean showShipping) {
        // Binds as a mixed case with the source "recommendation".
        bindMixedCase(holder, activity, mixedCase, "recommendation", name, averageRating, compact, type, showShipping);
    }

    // --------------------------- Checkout -----------------------

    /** Shows the terms the order is placed under and the legal-age check in the footer. */
    public static void bindLegalText(ViewGroup footer, String countryCode, CartBackend cart, RatingSource source) {
        // The container is made visible on every bind, so checkLegalAndProceed will then require
        // its boxes.
        ViewGroup container = footer.findViewById(R.id.legal_container);
        container.setVisibility(View.VISIBLE);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // CheckBox is a subclass of TextView, so the check-box test must come first or boxes
            // would get the terms text.
            if (child instanceof android.widget.CheckBox) {
                ((android.widget.CheckBox) child).setText("us".equalsIgnoreCase(countryCode)
                        ? R.string.i_am_of_legal_drinking_age_us : R.string.i_am_of_legal_drinking_age);
            } else if (child instanceof android.widget.TextView) {
                // The merchant's terms are mentioned, and the text made clickable, only when the
                // cart's merchant has a terms address.
                boolean merchantTerms = cart != null && cart.merchant != null && !TextUtils.isEmpty(cart.merchant.tos_url);
                ((android.widget.TextView) child).setText(merchantTerms
                        ? R.string.checkout_legal_merchant_and_soltator_terms : R.string.checkout_legal_soltator_terms);
                if (merchantTerms) {
                    child.setOnClickListener(v -> applyCheckoutNote(source, cart.merchant.tos_url));
                }
            }
        }
    }

    /** Goes on when every box of the legal footer is ticked; else says what is missing. */
    public static void checkLegalAndProceed(ViewGroup footer, SuccessCallback next) {
        View container = footer.findViewById(R.id.legal_container);
        // A missing or hidden container means no check, and the next step runs at once.
        if (container instanceof ViewGroup && container.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The first unticked box shows the error and stops; next runs only when every box
                // is ticked.
                if (child instanceof android.widget.CheckBox && !((android.widget.CheckBox) child).isChecked()) {
                    Snackbar.make(footer, R.string.legal_error_message, Snackbar.LENGTH_LONG).show();
                    return;
                }
            }
        }
        next.onSuccess();
    }

    // --------------------------- Cart -----------------------

    /** The item's menu: remove it or move it to the wish list. */
    public static void bindCartItemClick(FragmentActivity activity, CartCallback cartCallback, AlertDialog dialog, ImageView overflow,
                                         CartBackend cart, CartItemBackend cartItem, Long vintageId, CartEventListener listener) {
        // The listener gets everything it needs to remove the item or move it.
        overflow.setOnClickListener(new CartItemActionClickListener(cartCallback, vintageId, activity, cart, cartItem, listener, dialog));
    }

    /** Sends the cart's shipping choices and ice pack choice, then refreshes the cart. */
    public static void updateCartFromUi(FragmentActivity activity, CartCallback callback, CartBackend cart, boolean icePack) {
        // When offline, the no-internet snackbar shows and the callback hears of the failure; no
        // request is made.
        if (!isOnline()) {
            CoreApplication.showNoInternetSnackbar(activity);
            callback.onCartRefreshFailed();
            return;
        }
        // The cart's stored shipping country, state, zip and carrier go with the ice pack choice;
        // the first field is sent as null.
        PutCartBody body = new PutCartBody(null, cart.shipping_country, cart.shipping_state, icePack, cart.shipping_zip,
                cart.carrier_service_system_id);
        // Asynchronous; the cart update callback handles the answer.
        ApiClient.getInstance().getApi().updateCart(cart.id, body).enqueue(new CartUpdateCallback(activity, callback, cart));
    }

    /** Sets the number of bottles of a cart item. */
    public static void updateCartItem(FragmentActivity activity, CartCallback callback, long cartId, CartItemBackend cartItem,
                                      CheckoutPriceBackend price, int count) {
        if (!isOnline()) {
            CoreApplication.showNoInternetSnackbar(activity);
            callback.onCartRefreshFailed();
            return;
        }
        // Without a price, no bottle type is sent.
        Long bottleTypeId = price != null ? price.bottle_type_id : null;
        PutCartItem body = new PutCartItem(bottleTypeId, count, null, null);
        ApiClient.getInstance().getApi().updateCartItem(cartId, cartItem.id, body).enqueue(new CartBottlesUpdateCallback(activity, callback));
    }

    /**
     * updateCartItem2 and updateCartItemQuantity both forward to updateCartItem unchanged.
     */
    public static void updateCartItem2(FragmentActivity activity, CartCallback callback, long cartId, CartItemBackend cartItem,
                                       CheckoutPriceBackend price, int count) {
        updateCartItem(activity, callback, cartId, cartItem, price, count);
    }

    public static void updateCartItemQuantity(FragmentActivity activity, CartCallback callback, long cartId, CartItemBackend cartItem,
                                              CheckoutPriceBackend price, int count) {
        updateCartItem(activity, callback, cartId, cartItem, price, count);
    }

    /** One tab per wine type the shop sells; returns whether there are tabs to show. */
    public static boolean setupUpsellTabs(FragmentActivity activity, CartBackend cart, TabLayout tabs) {
        // Old tabs are cleared first, so calling this again does not duplicate them.
        tabs.removeAllTabs();
        // The same four types are always offered, in this order.
        WineType[] types = {WineType.RED, WineType.WHITE, WineType.SPARKLING, WineType.ROSE};
        for (WineType type : types) {
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(getWineTypeLabel(type, activity));
            tab.setTag(type);
            // Added unselected, so adding the first tab does not select it.
            tabs.addTab(tab, false);
        }
        tabs.addOnTabSelectedListener(new CartTabSelectedListener(activity, cart));
        // The tab count is always four here, so the result is true exactly when there is a cart
        // with a merchant.
        return cart != null && cart.merchant != null && tabs.getTabCount() > 0;
    }

    /** Shows the merchant's wines of the tab's type, to add to the cart. */
    public static void openUpsellBand(FragmentActivity activity, CartBackend cart, TabLayout.Tab tab) {
        Intent intent = new Intent(activity, ExploreResultsActivity.class);
        intent.putExtra("merchant_id", cart.merchant_id);
        // A tab without a WineType tag opens the merchant's wines with no type filter.
        if (tab.getTag() instanceof WineType) {
            ArrayList<Integer> types = new ArrayList<>();
            types.add(((WineType) tab.getTag()).number());
            intent.putExtra("types", types);
        }
        activity.startActivity(intent);
    }

    /** Tells how many bottles of the vintage the merchant still has, when that is few. */
    public static void showMerchantAvailability(FragmentActivity activity, TextView view, Vintage vintage,
                                                Map<Long, Integer> vintageCounts, Runnable onChange) {
        // No vintage, no map, or no count for the vintage hides the text.
        Integer count = vintage == null || vintageCounts == null ? null : vintageCounts.get(vintage.getId());
        if (count == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The plural form follows the count, which is also the number shown.
        view.setText(activity.getResources().getQuantityString(R.plurals.bottles_left, count, count));
    }

    /** Tells the item's listener that its action was taken. */
    public static void handleItemAction(ItemActionListener listener) {
        listener.onItemAction();
    }

    /** The cache the video thumbnails are made from. */
    public static VideoCache getImageLoader(Context context) {
        // Gives the same cache as getVideoCache.
        return getVideoCache(context);
    }

    /**
     * Builds the delivery address form of the country into the container, from the address
     * format the server gives; when validate is set the fields are checked at once.
     */
    public static void buildAddressFields(FragmentActivity activity, String countryCode, LinearLayout container, boolean validate,
                                          CheckoutFormData data) {
        // Old fields are removed at once; the new ones appear only when the format request
        // answers.
        container.removeAllViews();
        ApiClient.getInstance().getApi().getAddressFormat(countryCode).enqueue(new retrofit2.Callback<AddressFormat>() {
            @Override
            public void onResponse(retrofit2.Call<AddressFormat> call, Response<AddressFormat> response) {
                // A failed or empty answer shows the server's message, or else the generic one.
                if (!response.isSuccessful() || response.body() == null) {
                    showErrorSnackbar(activity, response);
                    return;
                }
                // Field rules are applied only after the controller has been built from the
                // server's format.
                AddressFormController controller = new AddressFormController(activity, countryCode, response.body(), container, true, data);
                controller.applyFieldRules();
                if (validate) {
                    // The result of this check is not used here.
                    controller.hasInvalidFields();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
                // A network failure shows the generic error.
                showGenericError(activity);
            }
        });
    }
}
