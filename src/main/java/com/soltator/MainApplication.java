/*
 * Extends the core application with static session and account helpers: OAuth and refresh tokens
 * kept in the "supervolley" preferences, the current user loaded from the database by the stored
 * user id, and store-country logic over the "pref_key_country" preference for currency,
 * shop-market membership and the user's zip. Its own showToast overloads hide the core ones,
 * cancel the previous toast and keep a single lastToast. instance2 is set in the constructor,
 * earlier than the core instance field, but the preference-backed helpers still need the core
 * onCreate to have run.
 */
package com.soltator;

import android.text.TextUtils;
import android.widget.Toast;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;

import app.auth2.AuthHeaders;
import app.database.WineDatabaseHelper;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;

import com.birbit.android.jobqueue.JobManager;

import java.util.Arrays;
import java.util.Locale;

public abstract class MainApplication extends CoreApplication {

    public static MainApplication instance2 = null;
    public static JobManager sessionManager;

    /**
     * The currency of the saved store country ("pref_key_country"); USD when no country is saved
     * or the country has no currency.
     */
    public static String getCurrencyCode() {
        // For "se" the locale Locale("", "SE") gives "SEK"; an empty country, or one that Currency
        // rejects with IllegalArgumentException such as "xx", falls through to USD.
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        try {
            if (!TextUtils.isEmpty(country)) {
                return java.util.Currency.getInstance(new Locale("", country.toUpperCase(Locale.US))).getCurrencyCode();
            }
        } catch (IllegalArgumentException ignored) {
        }
        return "USD";
    }
    public static final String LOG_TAG2 = MainApplication.class.getSimpleName();
    public static Locale defaultLocale2 = Locale.ENGLISH;
    /**
     * Most recent toast from this class, cancelled before the next is shown; read and replaced
     * only inside the synchronized showToast methods.
     */
    public static Toast lastToast;

    public MainApplication() {
        // Runs at construction, before attachBaseContext and onCreate, so instance2 is non-null
        // earlier than CoreApplication.instance.
        instance2 = this;
    }

    /**
     * @return true if user.getId() == Id of the current user
     */
    public static boolean matchesCurrentUser(User user) {
        // A null user or null id gives false before the id is unboxed for comparison.
        return user != null && user.getId() != null && matchesCurrentUserId(user.getId());
    }

    /**
     * Returns false when no country is saved. The upper-cased country must match a comma-separated
     * entry exactly. For "SE,DK,US", "US" or "us" matches but " US" does not.
     */
    public static boolean isInShopMarkets() {
        String shopMarkets = RemoteConfigManager.getInstance().getStringFor(FeatureFlag.shop_markets);

        String userCountry = CoreApplication.instance.getWineListPreferences()
                .getString("pref_key_country", "");

        if (TextUtils.isEmpty(userCountry)) {
            return false;
        }

        String[] marketCountries = shopMarkets.split(",");

        // binarySearch needs a sorted array, so the split entries are sorted first: "SE,DK,US"
        // becomes DK, SE, US, and "us" upper-cased to US is found at index 2.
        Arrays.sort(marketCountries);

        return Arrays.binarySearch(marketCountries, userCountry.toUpperCase(Locale.US)) >= 0;
    }

    public static void clearSession() {
        // Removes both tokens in one edit and empties AuthHeaders.headers; the saved token_expires
        // value is left as it is.
        getSupervolleyPreferences().edit().remove("oauth_token").remove("refresh_token").apply();
        AuthHeaders.headers.clear();
    }

    public static void saveOauthToken(String token) {
        getSupervolleyPreferences().edit().putString("oauth_token", token).apply();
    }

    public static void saveRefreshToken(String token) {
        getSupervolleyPreferences().edit().putString("refresh_token", token).apply();
    }

    /**
     * Stored as a long under token_expires; nothing in this class reads it back.
     */
    public static void saveTokenExpiry(long token) {
        getSupervolleyPreferences().edit().putLong("token_expires", token).apply();
    }

    public synchronized static void showToast(int e) {
        // Cancelling the previous toast keeps rapid calls from queueing up; unlike
        // CoreApplication.showToast this uses instance2 and LENGTH_SHORT.
        if (lastToast != null) {
            lastToast.cancel();
        }

        lastToast = Toast.makeText(instance2, e, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * Same steps as the resource overload; unlike CoreApplication.showToast(String), exceptions
     * here are not caught.
     */
    public synchronized static void showToast(String e) {
        if (lastToast != null) {
            lastToast.cancel();
        }

        lastToast = Toast.makeText(instance2, e, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static String getUserZip() {
        User u = getCurrentUser();
        if (u == null) return null;
        Address a = u.getAddress();
        if (a == null) return null;
        if (a.country == null) return null;
        // The address country must equal the saved store country exactly, case included: "us"
        // against "us" returns the zip, while "US" against "us" or an empty saved country returns
        // null.
        if (a.country.equals(CoreApplication.instance.getWineListPreferences()
                .getString("pref_key_country", ""))) {
            return a.zip;
        }
        return null;
    }

    public static String getOauthToken() {
        return getSupervolleyPreferences().getString("oauth_token", null);
    }

    public static String getRefreshToken() {
        return getSupervolleyPreferences().getString("refresh_token", null);
    }

    public static User getCurrentUser() {
        // With no saved user id the key is 0, so the lookup is for user 0.
        return WineDatabaseHelper.getUserDao().load(getCurrentUserId());
    }

    public static boolean matchesCurrentUserId(long userId) {
        // With no saved user id the current id is 0, so an id of 0 also matches.
        return getCurrentUserId() == userId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
