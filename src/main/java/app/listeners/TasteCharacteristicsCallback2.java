package app.listeners;

import app.api.ApiClient;
import d.v.ids.IdPair;
import app.utils.Callbacks;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Loads taste characteristics only when the config value comes back as Boolean.TRUE.
 */
public final class TasteCharacteristicsCallback2 implements Callbacks.ConfigValueCallback {
    public final VintageDetailsActivity activity;
    public final IdPair vintage;

    public TasteCharacteristicsCallback2(VintageDetailsActivity vintageDetailsActivity, IdPair idPair) {
        this.activity = vintageDetailsActivity;
        this.vintage = idPair;
    }

    @Override
    public final void onResult(Object obj) {
        // Calling equals on obj means a null result would throw.
        if (obj.equals(Boolean.TRUE)) {
            ApiClient.getInstance().getApi().getTasteCharacteristics(this.vintage.second).s(new TasteCharacteristicsCallback(this.activity));
        }
    }
}
