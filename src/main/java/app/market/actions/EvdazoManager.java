/*
 * loadMarketConfig reads the market config list once and hands it to a listener such as
 * ConfigListener. That listener filters the configs with isActive and calls fetchCampaignForLocale
 * for each survivor. fetchCampaignForLocale takes country and language from ApiClient's locale and
 * passes them to fetchCampaignFor. fetchCampaignFor reads that campaign's per-locale map, picks
 * one entry, attaches the config, and hands it to loadCampaign. The synchronized methods only
 * guard registration of Firebase listeners, because the results arrive later in Firebase
 * callbacks.
 */
package app.market.actions;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.EvdazoConfig;

import app.api.ApiClient;
import app.vintage.RemoteConfigManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Singleton that filters remote evdazo configs and resolves each one to a locale-specific
 * campaign, handing it to a loader on a background thread.
 */
public class EvdazoManager {
    public static final String TAG = "s";

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first getInstance call and shared from then on.
     */
    public static EvdazoManager instance;

    /**
     * The anonymous subclass keeps the generic element type at runtime, so Firebase can build a
     * typed List<EvdazoConfig> from a snapshot.
     */
    public static final GenericTypeIndicator<List<EvdazoConfig>> CONFIG_LIST_TYPE = new GenericTypeIndicator<List<EvdazoConfig>>() {
    };
    public static final GenericTypeIndicator<Map<String, EvdazoCampaign>> CAMPAIGN_MAP_TYPE = new GenericTypeIndicator<Map<String, EvdazoCampaign>>() {
    };

    /**
     * Receives the chosen campaign, with its config attached, through EvdazoLoaderRunnable.
     */
    public interface CampaignCallback {
        void onCampaignReady(EvdazoCampaign campaign);
    }

    public static EvdazoManager getInstance() {
        if (instance == null) {
            instance = new EvdazoManager();
        }
        return instance;
    }

    /**
     * A null config counts as active, and a config with none of validity, states or split test set
     * is also active.
     */
    public static boolean isActive(EvdazoConfig config) {
        if (config == null) {
            return true;
        }

        // Check if config is within validity timespan
        if (config.validity != null) {
            Date now = new Date();
            Date validFrom = config.validity.getValidFrom();
            Date validUntil = config.validity.getValidUntil();
            // Each bound is optional and both comparisons are strict, so a config whose validUntil
            // equals now is still active.
            if ((validFrom != null && now.before(validFrom)) || (validUntil != null && now.after(validUntil))) {
                return false;
            }
        }

        // Check if config is active for current state
        if (config.states != null && !config.states.isEmpty() && "us".equals(ApiClient.getCountryCode())) {
            if (!config.states.contains(ApiClient.getStateCode())) {
                return false;
            }
        }

        // Check if config is active for user
        if (config.splitTest != null && config.splitTest.key != null) {
            // The percentile is stored per split-test key. Every config sharing a key therefore
            // puts the user in the same bucket, and the bucket stays the same across launches.
            String prefName = "percentile-" + config.splitTest.key;
            int percentile = CoreApplication.instance.getWineListPreferences().getInt(prefName, -1);
            // -1 means no stored percentile. nextInt(100) returns 0 to 99, so -1 can never be
            // drawn and the first draw is stored for good.
            if (percentile == -1) {
                percentile = new Random().nextInt(100);
                CoreApplication.instance.getWineListPreferences().edit().putInt(prefName, percentile).apply();
                CoreApplication.instance.handleEvent(prefName, String.valueOf(percentile));
            }
            // Half-open range [min, max). For example, with min 0 and max 50, percentile 49 is
            // active and 50 is not.
            if (percentile < config.splitTest.min || percentile >= config.splitTest.max) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the shop's campaign config list once from remote config; the listener gets the list
     * (read with CONFIG_LIST_TYPE), as ConfigListener does.
     */
    public synchronized void loadMarketConfig(final ValueEventListener listener) {
        // A single read: later changes to the config list do not call the listener again.
        RemoteConfigManager.getInstance().getReference("evdazo/v5/configs/market").addListenerForSingleValueEvent(listener);
    }

    public synchronized void fetchCampaignForLocale(final EvdazoConfig config,
                                                    final boolean fallbackOnCountryLocale,
                                                    final CampaignCallback callback) {
        final Locale locale = ApiClient.getLocale();
        fetchCampaignFor(locale.getCountry(), locale.getLanguage(), config, fallbackOnCountryLocale, callback);
    }

    public synchronized void fetchCampaignFor(final String country,
                                              final String language,
                                              final EvdazoConfig config,
                                              final boolean fallbackOnCountryLocale,
                                              final CampaignCallback callback) {

        // Each campaign id has its own node, a map whose keys look like "US-en" (country, then
        // language).
        final String firebasePath = "evdazo/v5/campaigns/" + config.campaignId;

        RemoteConfigManager.getInstance().getReference(firebasePath).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    Map<String, EvdazoCampaign> map = RemoteConfigManager.getInstance().getValue(dataSnapshot, CAMPAIGN_MAP_TYPE);
                    if(map != null)
                    {
                        EvdazoCampaign selected = null;
                        for (Map.Entry<String, EvdazoCampaign> entry : map.entrySet()) {
                            // "US-en" splits into ["US", "en"]. A key without "-" makes split[1]
                            // throw, the empty catch swallows it, and no campaign is loaded.
                            String[] split = entry.getKey().split("-");

                            // A "country-default" entry is only a fallback. The first one found is
                            // kept, but an exact country-language match replaces it and ends the
                            // loop. For example, with country "de" and language "fr", the entry
                            // "DE-fr" wins over "DE-default" whatever the map order.
                            if (fallbackOnCountryLocale && country.equalsIgnoreCase(split[0]) && "default".equalsIgnoreCase(split[1]) && selected == null) {
                                selected = entry.getValue();
                            } else if (country.equalsIgnoreCase(split[0]) && language.equalsIgnoreCase(split[1])) {
                                selected = entry.getValue();
                                break;
                            }
                        }
                        if (selected != null) {
                            // The config is attached before loading so the config reaches the
                            // loader and the callback together with the campaign.
                            selected.config = config;
                            loadCampaign(selected, callback);
                        } else {
                            Log.w(TAG, "No valid campaign found - is firebase misconfigured ?");
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onCancelled(DatabaseError e) {
                Log.w(TAG, "onCancelled");
            }
        });
    }

    /**
     * A campaign with a null type is dropped and the callback is not called. Each load runs on its
     * own new single-thread executor, off the Firebase callback thread.
     */
    private void loadCampaign(final EvdazoCampaign campaign, final CampaignCallback callback) {
        if (campaign.getType() != null) {
            Executors.newSingleThreadExecutor().execute(new EvdazoLoaderRunnable(this, campaign, callback));
        }
    }
}
