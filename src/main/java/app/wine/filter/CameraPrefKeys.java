/*
 * Keeps explorer and camera settings in shared preferences. Price ranges and searches are stored
 * as Gson JSON strings through read and write, while the recent limit and explorer value are plain
 * ints. Readers fall back to a default when nothing is stored. A default search takes its price
 * bounds and currency from the server's price range, so getPriceRange underlies most other calls.
 * Many methods are second names returning the same result, and the camera methods only build
 * per-camera key strings.
 */
package app.wine.filter;

import android.content.Context;
import android.content.SharedPreferences;

import app.database.WineDatabaseHelper;
import app.filter.FilterType;
import app.main.explore.ExploreSource;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import soltator.web.app.R;

/**
 * Preference keys and stored values of the explorer and the camera: the price ranges the server
 * sent and the user chose, the search being edited, the saved searches, and per-camera settings.
 */
public class CameraPrefKeys {
    /**
     * The server's range is read from the wine list preferences and the user's from the general
     * preferences, so these two keys live in different stores.
     */
    public static final String PREF_KEY_PRICE_RANGE = "PREF_KEY_PRICE_RANGE";
    public static final String PREF_KEY_USER_PRICE_RANGE = "PREF_KEY_USER_PRICE_RANGE";
    private static final String PREF_KEY_SEARCH = "PREF_KEY_EXPLORER_SEARCH";
    private static final String PREF_KEY_MIN_SEARCH = "PREF_KEY_EXPLORER_MIN_SEARCH";
    private static final String PREF_KEY_MAX_SEARCH = "PREF_KEY_EXPLORER_MAX_SEARCH";
    private static final String PREF_KEY_RECENT_LIMIT = "PREF_KEY_RECENT_SEARCH_LIMIT";
    private static final String PREF_KEY_EXPLORER_VALUE = "PREF_KEY_EXPLORER_VALUE";

    /**
     * The default tab order; Arrays.asList gives a fixed-size list, which is why getFilterTypesFor
     * copies it before moving a tab.
     */
    private static final List<FilterType> FILTER_ORDER = Arrays.asList(FilterType.TYPE, FilterType.STYLE, FilterType.REGION,
            FilterType.COUNTRY, FilterType.GRAPE, FilterType.PAIRING, FilterType.VINTAGE, FilterType.SPECIAL, FilterType.TASTE);

    // Price ranges

    /** The price range the server last sent (see PriceRangeJob), or null before the first one. */
    public static PriceRange getPriceRange() {
        return read(CoreApplication.instance.getWineListPreferences(), PREF_KEY_PRICE_RANGE, PriceRange.class);
    }

    /**
     * With preferUser, the range that the user last searched with, where there is one; else the
     * server's range.
     */
    public static PriceRange getPriceRange(boolean preferUser) {
        // A stored user range whose price_range field is null counts as none. getUserPriceRange
        // already falls back to the server's range, so without preferUser, or without a user
        // range, both paths end at getPriceRange.
        PriceRange user = preferUser ? getUserPriceRange() : null;
        return user != null && user.price_range != null ? user : getPriceRange();
    }

    /**
     * Same result as getPriceRange; the overload below matches getPriceRange(boolean).
     */
    public static PriceRange loadPriceRange() {
        return getPriceRange();
    }

    public static PriceRange loadPriceRange(boolean preferUser) {
        return getPriceRange(preferUser);
    }

    public static PriceRange getDefaultPriceRange() {
        return getPriceRange();
    }

    /**
     * The range the user last searched with (ExploreSearchTask stores it); before any search, the
     * server's range.
     */
    public static PriceRange getUserPriceRange() {
        PriceRange user = read(CoreApplication.instance.getPreferences(), PREF_KEY_USER_PRICE_RANGE, PriceRange.class);
        return user != null ? user : getPriceRange();
    }

    /** The range that prices of the explorer are formatted against. */
    public static PriceRange getPriceFormat() {
        return getPriceRange();
    }

    public static PriceRange priceFormatOption() {
        return getPriceRange();
    }

    // Searches

    /** A search with no filters but the default price range. */
    public static GarvoDexSearch createDefaultSearch() {
        GarvoDexSearch search = new GarvoDexSearch();
        PriceRange priceRange = getPriceRange();
        // Without a server range, or one without defaults, the search keeps its constructor values
        // and no currency; the double bounds are narrowed to float.
        if (priceRange != null && priceRange.defaults != null) {
            search.setPrice_range_minimum((float) priceRange.defaults.minimum);
            search.setPrice_range_maximum((float) priceRange.defaults.maximum);
            search.setCurrency(priceRange.currency);
        }
        return search;
    }

    /** The search being edited in the filter screens; a default one when none is stored. */
    public static GarvoDexSearch getSavedSearch() {
        GarvoDexSearch search = read(CoreApplication.instance.getWineListPreferences(), PREF_KEY_SEARCH, GarvoDexSearch.class);
        // A default built here is returned but not stored; only saveSearch writes the key.
        return search != null ? search : createDefaultSearch();
    }

    public static void saveSearch(GarvoDexSearch search) {
        write(PREF_KEY_SEARCH, search);
    }

    public static void setSavedSearch(GarvoDexSearch search) {
        saveSearch(search);
    }

    /** Replaces the edited search by a default one and returns it. */
    public static GarvoDexSearch resetSearch() {
        GarvoDexSearch search = createDefaultSearch();
        // Stored before it is returned, so a following getSavedSearch reads an equal search back.
        saveSearch(search);
        return search;
    }

    public static GarvoDexSearch getMinSearch() {
        GarvoDexSearch search = read(CoreApplication.instance.getWineListPreferences(), PREF_KEY_MIN_SEARCH, GarvoDexSearch.class);
        // The min and max searches fall back to a fresh default in the same way, each under its
        // own key.
        return search != null ? search : createDefaultSearch();
    }

    public static void saveMinSearch(GarvoDexSearch search) {
        write(PREF_KEY_MIN_SEARCH, search);
    }

    public static GarvoDexSearch getMaxSearch() {
        GarvoDexSearch search = read(CoreApplication.instance.getWineListPreferences(), PREF_KEY_MAX_SEARCH, GarvoDexSearch.class);
        return search != null ? search : createDefaultSearch();
    }

    public static void saveMaxSearch(GarvoDexSearch search) {
        write(PREF_KEY_MAX_SEARCH, search);
    }

    /** Keeps a search that was run among the recent searches, and as the one being edited. */
    public static void saveLastSearch(GarvoDexSearch search) {
        // Clearing the id lets the insert add a new row even for a search object saved before,
        // rather than repeating its key.
        search.setId(null);
        WineDatabaseHelper.getGarvoDexSearchDao().insert(search);
        saveSearch(search);
    }

    public static void saveGarvoDexSearch(GarvoDexSearch search) {
        saveLastSearch(search);
    }

    /** How many recent searches the recent searches screen lists. */
    public static void setRecentLimit(int limit) {
        CoreApplication.instance.getWineListPreferences().edit().putInt(PREF_KEY_RECENT_LIMIT, limit).apply();
    }

    public static void setExplorerValue(int value) {
        CoreApplication.instance.getWineListPreferences().edit().putInt(PREF_KEY_EXPLORER_VALUE, value).apply();
    }

    // Filter tabs

    /** The filter tabs of the results of a search, the one of its main filter first. */
    public static List<FilterType> getFilterTypesFor(ExploreSource exploreSource) {
        // Copied into an ArrayList because remove and add on the fixed-size list would throw
        // UnsupportedOperationException.
        ArrayList<FilterType> types = new ArrayList<>(FILTER_ORDER);
        FilterType main = null;
        if (exploreSource != null) {
            String name = exploreSource.name();
            // Matched by enum name, so only FOOD, STYLE and TYPE move a tab; FOOD, for example,
            // gives PAIRING, TYPE, STYLE, REGION, COUNTRY, GRAPE, VINTAGE, SPECIAL, TASTE. A null
            // or any other source keeps the default order.
            main = "FOOD".equals(name) ? FilterType.PAIRING : "STYLE".equals(name) ? FilterType.STYLE
                    : "TYPE".equals(name) ? FilterType.TYPE : null;
        }
        if (main != null) {
            types.remove(main);
            types.add(0, main);
        }
        return types;
    }

    public static List<FilterType> parseFilterList(ExploreSource exploreSource) {
        return getFilterTypesFor(exploreSource);
    }

    // Taste labels

    public static String acidityLabel(Context context) {
        // Each label is a single string resource; the get forms below return the same strings.
        return context.getString(R.string.soft_acidic);
    }

    public static String intensityLabel(Context context) {
        return context.getString(R.string.light_bold);
    }

    public static String tanninLabel(Context context) {
        return context.getString(R.string.smooth_tannic);
    }

    public static String sweetnessLabel(Context context) {
        return context.getString(R.string.dry_sweet);
    }

    public static String fizzinessLabel(Context context) {
        return context.getString(R.string.gentle_fizzy);
    }

    public static String getAcidityLabel(Context context) {
        return acidityLabel(context);
    }

    public static String getIntensityLabel(Context context) {
        return intensityLabel(context);
    }

    public static String getTanninLabel(Context context) {
        return tanninLabel(context);
    }

    public static String getSweetnessLabel(Context context) {
        return sweetnessLabel(context);
    }

    public static String getFizzinessLabel(Context context) {
        return fizzinessLabel(context);
    }

    // Camera settings, per camera

    public static String getFlashKey(int cameraId) {
        // Keys carry the camera id so each camera keeps its own value; camera 1, for example, gets
        // flash_value_1.
        return "flash_value_" + cameraId;
    }

    public static String getPictureSizeKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }

    public static String getCameraPrefKey(int cameraId, boolean video) {
        // Photo and video preferences of one camera get separate keys, camera_pref_0 and
        // video_pref_0 for camera 0.
        return (video ? "video_pref_" : "camera_pref_") + cameraId;
    }

    public static String getStoredSettingKey(int cameraId, boolean isPhoto) {
        return (isPhoto ? "photo_setting_" : "raw_setting_") + cameraId;
    }

    /** Buffers writes to the sink. */
    public static BufferedSink buffer(Sink sink) {
        // Okio.buffer wraps the sink; the buffer must be flushed or closed before its bytes reach
        // the sink.
        return Okio.buffer(sink);
    }

    private static <T> T read(SharedPreferences preferences, String key, Class<T> type) {
        // A missing key gives null, which each caller turns into its own fallback; a new Gson is
        // built on every read and write.
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    private static void write(String key, Object value) {
        // Every stored object goes to the wine list preferences, whatever the key; apply writes in
        // the background, but a read right after already sees the new value.
        CoreApplication.instance.getWineListPreferences().edit().putString(key, new Gson().toJson(value)).apply();
    }
}
