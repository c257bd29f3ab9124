/*
 * Handles a tap on a preference row. It finds the row's preference item, opens
 * UserPreferenceActivity with that item's object type and the adapter's tab type as extras, then
 * logs a wine club signup analytics event.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.analytics.Analytics;
import app.api.ApiClient;

import java.io.Serializable;

public final class PreferenceOpenListener implements View.OnClickListener {
    public final WinePreferenceAdapter adapter;
    public final WinePreferenceAdapter.WinePreferenceHolder holder;

    public PreferenceOpenListener(WinePreferenceAdapter adapter, WinePreferenceAdapter.WinePreferenceHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the row is tapped, not when the listener was made, so the row
        // maps to its current preference type even after the list changes.
        WinePreferenceAdapter.WinePreferenceItem item = this.adapter.preferencesByType.get(this.adapter.getPreferenceType(this.holder.getAdapterPosition()));

        Intent intent = new Intent(this.adapter.activity, UserPreferenceActivity.class);
        intent.putExtra("object_type", item.objectType);
        intent.putExtra("fragment_type", this.adapter.tabType);
        this.adapter.activity.startActivity(intent);

        // Payload entries alternate key and value: five pairs holding the country code, the
        // adapter's userId as the club ID, and fixed type, page and action labels.
        Serializable[] params = {
                "Country", ApiClient.getCountryCode(),
                "Club ID", this.adapter.userId,
                "Type", "Signup",
                "Page", "Works for you",
                "Action", "Open preferences"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_CLUB_SIGNUP_ACTION, params);
    }
}
