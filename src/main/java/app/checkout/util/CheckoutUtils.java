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

import app.auth2.WineListType;
import app.bands.MarketBandType;
import app.database.WineDatabaseHelper;
import app.stats.StatsQuery;
import app.stats.WineCollectionFacets;
import app.vintage.SuccessCallback;
import app.vintage.SuccessCallback2;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Helpers shared by the shop, checkout and the rest of the app: connectivity, image URLs, error
 * parsing, messages, locale and currency, and saving server objects into the local database.
 */
public final class CheckoutUtils {
    public static final String TAG = CheckoutUtils.class.getSimpleName();
    public static final String URL_SCHEME = "https";
    /** Where the chosen app language is kept, in the default shared preferences. */
    public static final String PREF_SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    /** Set once the shop onboarding has been shown. */
    public static final String PREF_SHOP_ONBOARDING_SHOWN = "shop_onboarding_shown";

    private CheckoutUtils() {
    }

    // --------------------------- Connectivity -----------------------

    public static boolean isOnline() {
        Context context = CoreApplication.instance;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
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
        return TextUtils.isEmpty(location) ? null : Uri.parse(addScheme(location));
    }

    /** Drops the scheme and host of an image URL, keeping the path the server knows it by. */
    public static String stripHost(String url) {
        if (url == null) {
            return null;
        }
        String full = addScheme(url);
        Uri uri = Uri.parse(full);
        if (uri.getHost() == null) {
            return url;
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        return uri.getEncodedQuery() == null ? path : path + "?" + uri.getEncodedQuery();
    }

    /** Downloads the URL into the file, replacing what the file held. */
    public static void downloadFile(File file, String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    // --------------------------- Errors and messages -----------------------

    /** Reads the error body of a failed response, or null when it holds no error. */
    public static ErrorResponse parseErrorResponse(Response<?> response) {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        try {
            return new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
        } catch (Exception e) {
            Log.e(TAG, "Could not read error body", e);
            return null;
        }
    }

    public static void showSnackbar(Activity activity, String text) {
        if (activity != null && text != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showSnackbarResId(Activity activity, int resId) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showMessage(Activity activity, int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showGenericError(Activity activity) {
        showSnackbarResId(activity, R.string.something_went_wrong_please_try_again_later);
    }

    /** Shows the server's message of a failed response, or the generic error. */
    public static void showErrorSnackbar(Activity activity, Response<?> response) {
        ErrorResponse errorResponse = parseErrorResponse(response);
        if (errorResponse != null && errorResponse.getError() != null
                && !TextUtils.isEmpty(errorResponse.getError().getMessage())) {
            showSnackbar(activity, errorResponse.getError().getMessage());
        } else {
            showGenericError(activity);
        }
    }

    public static void showErrorDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.something_went_wrong_please_try_again_later) : message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showFollowError() {
        CoreApplication.showToast(R.string.no_internet_connection);
    }

    public static void copyToClipboard(Context context, String label, String text, int messageRes) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    // --------------------------- User and sign-in -----------------------

    /** The signed-in user, or null before sign-in. */
    public static User buildCurrentUser() {
        long userId = CoreApplication.getUserId();
        return userId == 0 ? null : WineDatabaseHelper.getUserDao().load(userId);
    }

    /** Whether the signed-in user has given an e-mail address of their own. */
    public static boolean hasRealEmail() {
        User user = buildCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getEmail());
    }

    /** Whether the user has a profile past the anonymous one: a name of their own. */
    public static boolean isProfileModified() {
        User user = buildCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getAlias());
    }

    public static boolean isFacebookLinked() {
        return CoreApplication.instance.getWineListPreferences().getString("facebook_name", null) != null;
    }

    public static boolean isSocialLinked() {
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        return isFacebookLinked() || preferences.getString("twitter_name", null) != null;
    }

    /** Google sign-in needs Google Play services, which this build does not carry. */
    public static boolean supportsGoogleSignIn() {
        return false;
    }

    /**
     * Runs the action when the user has an account; otherwise asks them to make one and runs
     * nothing.
     */
    public static void requireLogin(Context context, SuccessCallback callback) {
        if (hasRealEmail()) {
            callback.onSuccess();
        } else {
            askToRegister(context);
        }
    }

    public static void requireLogin(Context context, SuccessCallback2 callback) {
        if (hasRealEmail()) {
            callback.onSuccess();
        } else {
            askToRegister(context);
        }
    }

    public static void askToRegister(Context context) {
        Intent intent = new Intent(context, com.soltator.activities.RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static User toUser(UserBackend userBackend) {
        return userBackend;
    }

    // --------------------------- Locale and currency -----------------------

    public static Locale getCurrentLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /** A context whose resources use the language the user chose in the app, if any. */
    public static Context getLocalizedContext(Context base) {
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString(PREF_SELECTED_LANGUAGE, null);
        if (language == null) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /** Stores the chosen language and applies it to the context. */
    public static void setAppLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SELECTED_LANGUAGE, language).apply();
        applySavedLocale(context);
    }

    /** Applies the stored language to the resources of the context. */
    public static void applySavedLocale(Context context) {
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
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Currency getDefaultCurrency() {
        return DummyCurrency.getDefaultCurrency();
    }

    /** The currency of the country the user has chosen, else that of the device. */
    public static Currency getUserCurrency() {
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
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        String name = new Locale("", countryCode.toUpperCase(Locale.US)).getDisplayCountry();
        return TextUtils.isEmpty(name) ? countryCode : name;
    }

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
        for (String[] state : US_STATES) {
            if (state[0].equals(code)) {
                return state[1];
            }
        }
        return code;
    }

    // --------------------------- Prices -----------------------

    public static String formatPrice(double amount, Currency currency, Locale locale, PriceRange priceRange) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale == null ? Locale.getDefault() : locale);
        if (currency != null) {
            format.setCurrency(currency);
        }
        // Prices at the top of the range read "100+"; whole amounts have no decimals.
        boolean top = priceRange != null && priceRange.price_range != null && amount >= priceRange.price_range.maximum;
        if (amount == Math.rint(amount)) {
            format.setMaximumFractionDigits(0);
        }
        return format.format(amount) + (top ? "+" : "");
    }

    /** Slider steps: the price range is cut into 100 equal steps. */
    public static final int PRICE_STEPS = 100;

    public static float stepsToPrice(PriceRange priceRange, float steps) {
        float min = priceRange.price_range.minimum;
        float max = priceRange.price_range.maximum;
        return min + (max - min) * steps / PRICE_STEPS;
    }

    public static float priceToSteps(PriceRange priceRange, float price) {
        float min = priceRange.price_range.minimum;
        float max = priceRange.price_range.maximum;
        if (max <= min) {
            return 0;
        }
        float steps = (price - min) * PRICE_STEPS / (max - min);
        return Math.max(0, Math.min(PRICE_STEPS, steps));
    }

    // --------------------------- Wine types -----------------------

    public static int wineTypeLabelRes(WineType wineType) {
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
        return res == 0 ? "" : context.getString(res);
    }

    public static String getShortWineTypeLabel(WineType wineType, Context context) {
        return getWineTypeLabel(wineType, context);
    }

    // --------------------------- Wine lists -----------------------

    /** The statistics of one of the user's wine lists; collection and wish list count bottles. */
    public static StatsQuery createWineListView(WineListType type, Context context) {
        if (type == WineListType.MYCOLLECTION_WINES || type == WineListType.WISHLISTED_WINES) {
            return new WineCollectionFacets(type, context);
        }
        return new StatsQuery(type, context);
    }

    public static StatsQuery getInstance(WineListType type, Context context) {
        return createWineListView(type, context);
    }

    // --------------------------- Shop -----------------------

    public static boolean shouldShowShopOnboarding() {
        return !CoreApplication.instance.getWineListPreferences().getBoolean(PREF_SHOP_ONBOARDING_SHOWN, false);
    }

    /** Counts one more interaction with a band, so the shop puts the bands used most first. */
    public static void recordWineBandInteraction(MarketBandType bandType) {
        if (bandType == null) {
            return;
        }
        WineBandInteraction interaction = null;
        for (WineBandInteraction stored : WineDatabaseHelper.getWineBandInteractionDao().loadAll()) {
            if (stored.getViewType() == bandType) {
                interaction = stored;
                break;
            }
        }
        if (interaction == null) {
            interaction = new WineBandInteraction();
            interaction.setViewType(bandType);
            interaction.setWeight(0);
        }
        interaction.setWeight(interaction.getWeight() + 1);
        interaction.setLastInteracted(new java.util.Date());
        WineDatabaseHelper.getWineBandInteractionDao().insertOrReplace(interaction);
    }

    /** The message of the banner shown at the location, for the given answer if there is one. */
    public static TakeoverMessage findTakeoverMessage(TakeoverBanner banner, MessageLocation location, String answer) {
        if (banner == null || banner.messages == null) {
            return null;
        }
        for (TakeoverMessage message : banner.messages) {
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
        if (card.vintage != null) {
            return card.vintage;
        }
        return card.user_vintage != null ? card.user_vintage.vintage : null;
    }

    // --------------------------- Local database -----------------------

    public static User saveUser(UserBackend userBackend) {
        if (userBackend.image != null) {
            saveWineImage(userBackend.image);
        }
        WineDatabaseHelper.getUserDao().insertOrReplace(userBackend);
        return userBackend;
    }

    public static void saveWineImage(WineImageBackend image) {
        if (image == null) {
            return;
        }
        if (image.variations != null) {
            image.setVariation_large(image.variations.large);
            image.setVariation_medium(image.variations.medium);
            image.setVariation_medium_square(image.variations.medium_square);
            image.setVariation_small_square(image.variations.small_square);
        }
        WineDatabaseHelper.getWineImageDao().insertOrReplace(image);
    }

    public static TopList saveTopList(TopListBackend topList) {
        WineDatabaseHelper.getTopListDao().insertOrReplace(topList);
        return topList;
    }

    public static void saveTopLists(List<TopListBackend> topLists) {
        if (topLists == null) {
            return;
        }
        for (TopListBackend topList : topLists) {
            saveTopList(topList);
        }
    }

    public static Merchant saveMerchant(MerchantBackend merchant) {
        WineDatabaseHelper.getMerchantDao().insertOrReplace(merchant);
        return merchant;
    }

    public static void saveMerchants(List<MerchantBackend> merchants) {
        if (merchants == null) {
            return;
        }
        for (MerchantBackend merchant : merchants) {
            saveMerchant(merchant);
        }
    }

    public static Region saveRegion(RegionBackend region) {
        if (region == null) {
            return null;
        }
        WineDatabaseHelper.getRegionDao().insertOrReplace(region);
        return region;
    }

    /** Saves the place, marking online stores, and returns its local id. */
    public static long savePlaceBackend(PlaceBackend place, boolean isOnlineStore) {
        if (place == null) {
            return 0;
        }
        if (isOnlineStore) {
            place.setOnline(true);
        }
        long localId = WineDatabaseHelper.getPlaceDao().insertOrReplace(place);
        place.setLocal_id(localId);
        return localId;
    }

    public static long savePlace(PlaceBackend place, boolean isOnlineStore) {
        return savePlaceBackend(place, isOnlineStore);
    }

    /** Saves an online shop the user named, with its web address, and returns its local id. */
    public static long savePlace(String name, String url) {
        Place place = new Place();
        place.setName(name);
        place.setWebsite(addScheme(url));
        place.setOnline(true);
        return WineDatabaseHelper.getPlaceDao().insert(place);
    }

    public static long createPlace(String name, String url) {
        return savePlace(name, url);
    }

    public static LabelScan createLabelScan(long userId, Vintage vintage, String imageId, MatchStatus matchStatus) {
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
        WineDatabaseHelper.getLabelScanDao().insert(labelScan);
        return labelScan;
    }

    public static LabelScan createLabelScanForVintage(Vintage vintage) {
        return createLabelScan(CoreApplication.getUserId(), vintage, null, MatchStatus.Matched);
    }

    public static LabelScan getOrCreateLabel(Vintage vintage) {
        return createLabelScanForVintage(vintage);
    }

    /** The stored label scan with the local id, or a new one for the user when there is none. */
    public static LabelScan getOrCreateLabelScan(Long localId) {
        LabelScan labelScan = localId == null ? null : WineDatabaseHelper.getLabelScanDao().load(localId);
        if (labelScan == null) {
            labelScan = createLabelScan(CoreApplication.getUserId(), null, null, null);
        }
        return labelScan;
    }

    /** A new stored label scan with the same vintage, image and status as the given one. */
    public static LabelScan copyLabelScan(LabelScan scan) {
        LabelScan copy = new LabelScan();
        copy.setUser_id(scan.getUser_id());
        copy.setVintage(scan.getVintage());
        copy.setImage_id(scan.getImage_id());
        copy.setMatch_status(scan.getMatch_status());
        WineDatabaseHelper.getLabelScanDao().insert(copy);
        return copy;
    }

    public static String getWineryName(UserVintage userVintage) {
        if (userVintage == null || userVintage.getLocal_vintage() == null || userVintage.getLocal_vintage().getLocal_wine() == null
                || userVintage.getLocal_vintage().getLocal_wine().getLocal_winery() == null) {
            return null;
        }
        return userVintage.getLocal_vintage().getLocal_wine().getLocal_winery().getName();
    }
}
