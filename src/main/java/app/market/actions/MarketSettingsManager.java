/*
 * Resolves the market settings, meaning whether deals and VC are available, for the current
 * country. A stored row is preferred; failing that, built-in country lists give a fallback that is
 * not saved. refreshMarketSettings asks the server, stores the reply and notifies the static
 * listeners only when either flag differs from what was known before. pendingRequest and listeners
 * are static state shared by every caller.
 */
package app.market.actions;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles getting or caching the different settings for markets.
 */
public class MarketSettingsManager {

    public static final String TAG = "r";
    /**
     * At most one request is tracked; each refresh cancels the previous one first.
     */
    public static Call<MarketSettings> pendingRequest;
    public static final List<MarketSettingsListener> listeners = new ArrayList<>();
    /**
     * Fallback lists used only when no stored row exists. vcCountries is dealCountries plus "br"
     * and "se", so "se" yields has_deals false and has_vc true.
     */
    public static final List<String> dealCountries = Arrays.asList("us", "dk", "gb", "de", "nl", "ch", "fr", "es", "it", "ie", "hk", "we", "mc", "sg", "au");
    public static final List<String> vcCountries = Arrays.asList("us", "dk", "gb", "de", "nl", "ch", "fr", "es", "it", "ie", "hk", "we", "mc", "sg", "au", "br", "se");

    public static MarketSettings getMarketSettings2() {

        String countryCode = ApiClient.getCountryCode();

        // A null or empty country skips the database lookup and goes straight to the fallback.
        if (!TextUtils.isEmpty(countryCode)) {
            MarketSettings marketSettings = WineDatabaseHelper.daoSession.getMarketSettingsDao().load(countryCode);
            if (marketSettings != null) {
                return marketSettings;
            }
        }

        MarketSettings marketSettings = new MarketSettings();
        marketSettings.setCountry_code(countryCode);

        // A null or unknown country is in neither list, so both flags are false.
        marketSettings.setHas_deals(dealCountries.contains(countryCode));
        marketSettings.setHas_vc(vcCountries.contains(countryCode));
        return marketSettings;
    }

    public static void refreshMarketSettings() {

        try {
            // Retrofit reports a cancelled call through onFailure, which does nothing here.
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }

            String countryCode = ApiClient.getCountryCode();

            if (TextUtils.isEmpty(countryCode)) {
                return;
            }

            //noinspection ConstantConditions
            pendingRequest = ApiClient.getInstance().getApi().getMarketSettings(countryCode);
            pendingRequest.enqueue(new Callback<MarketSettings>() {
                @Override
                public void onResponse(Call<MarketSettings> call, Response<MarketSettings> response) {
                    if (response.isSuccessful()) {

                        // Read before the insert below, so the comparison sees the previously
                        // stored or fallback values.
                        MarketSettings mOld = getMarketSettings2();
                        MarketSettings mNew = response.body();

                        try {
                            // A failed save is only logged; listeners are still compared and
                            // notified.
                            WineDatabaseHelper.daoSession.getMarketSettingsDao().insertOrReplace(mNew);
                        } catch (Exception e) {
                            Log.w(TAG, "Exception", e);
                        }

                        // Only a change in either flag notifies. For example, a fallback with
                        // has_deals true followed by a server reply of false calls every listener.
                        if (mOld.getHas_vc() != mNew.getHas_vc() || mOld.getHas_deals() != mNew.getHas_deals()) {
                            for (MarketSettingsListener listener : listeners) {
                                listener.onMarketSettingsChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MarketSettings> call, Throwable t) {
                }
            });

        } catch (Exception e) {
            // Exceptions while building or enqueuing the request are reported instead of thrown.
            CoreApplication.instance.reportError(e);
        }

    }

    /**
     * Should we show deals only
     * @return true if there are deals, but no VC
     */
    public static boolean hasDealsOnly() {
        // Each call loads the settings twice. With has_vc false and has_deals true the result is
        // true; any other pair gives false.
        return !getMarketSettings2().getHas_vc() && getMarketSettings2().getHas_deals();
    }

    public interface MarketSettingsListener {
        void onMarketSettingsChanged();
    }
}
