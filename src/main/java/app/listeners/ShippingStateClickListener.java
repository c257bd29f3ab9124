/*
 * Click listener for a row in the shipping-state list. It looks up the row's map in the adapter by
 * the holder's current position and uses its first entry as the state key and value. When the
 * activity's country code matches the stored country preference, it shows the progress view and
 * sends an order request through CartManager with a ShippingDestinationCallback; otherwise it
 * selects the state in the adapter directly.
 */
package app.listeners;

import android.view.View;


import com.soltator.CoreApplication;
import com.soltator.activities.SelectShippingDestinationActivity;

import app.vintage.CartManager;

import java.util.Map;

public final class ShippingStateClickListener implements View.OnClickListener {

    public final SelectShippingDestinationActivity.AddressStateAdapter adapter;

    public final SelectShippingDestinationActivity.AddressStateAdapter.StateViewHolder viewHolder;

    public ShippingStateClickListener(SelectShippingDestinationActivity.AddressStateAdapter adapter, SelectShippingDestinationActivity.AddressStateAdapter.StateViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(final View v) {
        final SelectShippingDestinationActivity.AddressStateAdapter adapter = this.adapter;

        final Map<String, String> stringMap = adapter.items.get(this.viewHolder.getAdapterPosition());
        for (final String key : stringMap.keySet()) {
            String countryCode = adapter.activity.countryCode;
            if (countryCode != null && countryCode.equals(CoreApplication.instance.getPreferences()
                    .getString("pref_key_country", null))) {
                adapter.activity.progressContainer.setVisibility(View.VISIBLE);
                SelectShippingDestinationActivity activity = adapter.activity;
                CartManager.sendOrderRequest(activity, activity.countryCode, "state", key, stringMap.get(key), new ShippingDestinationCallback(adapter, key));
            } else {
                adapter.selectState(key);
            }
            // The loop only serves to take the first key; an empty map does nothing.
            break;
        }
    }
}
