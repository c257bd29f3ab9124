/*
 * Gates the taste characteristics request on a remote config value: only a result equal to
 * Boolean.TRUE enqueues the API call for the event's vintage, with TasteCharacteristicsCallback
 * handling the response for the same activity.
 */
package app.listeners;

import app.api.ApiClient;
import app.labelscan.events.LoadTasteCharacteristicsEvent;
import app.vintage.RemoteConfigManager;

import com.soltator.activities.VintageDetailsActivity;

public final class TasteCharacteristicsCallback2 implements RemoteConfigManager.ConfigValueCallback {
    public final VintageDetailsActivity activity;
    public final LoadTasteCharacteristicsEvent event;

    public TasteCharacteristicsCallback2(VintageDetailsActivity vintageDetailsActivity, LoadTasteCharacteristicsEvent event) {
        this.activity = vintageDetailsActivity;
        this.event = event;
    }

    @Override
    public final void onResult(Object value) {
        // Calling equals on value means a null result would throw.
        if (value.equals(Boolean.TRUE)) {
            // Reached only for a Boolean true; a String "true" from config compares unequal and
            // skips the request.
            ApiClient.getInstance().getApi().getTasteCharacteristics(this.event.vintageId).enqueue(new TasteCharacteristicsCallback(this.activity));
        }
    }
}
