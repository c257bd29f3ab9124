/*
 * A Firebase listener for the market config list. It parses the snapshot into EvdazoConfig
 * objects, keeps those that EvdazoManager.isActive accepts, and asks the manager to fetch a
 * campaign for each one in the current locale. Each fetch gets the same callback.
 */
package app.market.actions;

import android.util.Log;

import com.soltator.restmanager.jsonModels.EvdazoConfig;

import app.vintage.RemoteConfigManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class ConfigListener implements ValueEventListener {

    public final EvdazoManager manager;
    public final EvdazoManager.CampaignCallback callback;

    public ConfigListener(final EvdazoManager manager, final EvdazoManager.CampaignCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Any exception, from parsing or from a fetch call, ends the loop and is logged, so
        // configs after that point are not fetched.
        try {
            List<EvdazoConfig> values = RemoteConfigManager.getInstance().getValue(dataSnapshot, EvdazoManager.CONFIG_LIST_TYPE);
            if(values != null)
            {
                for (EvdazoConfig config : values) {
                    if (EvdazoManager.isActive(config)) {
                        // false: only a campaign that matches both country and language is used,
                        // with no country-default fallback.
                        manager.fetchCampaignForLocale(config, false, callback);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(EvdazoManager.TAG, "Exception", e);
        }
    }

    /**
     * On cancellation nothing is logged and the callback is never called.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }
}
