/*
 * Logs the winery button event with a "Button" payload and then opens the winery details screen.
 * The screen is given the winery id of the vintage bound to the holder's adapter, in the
 * "winery_id" extra. The analytics event is sent before the activity starts.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import com.soltator.CoreApplication;
import com.soltator.activities.WineryDetailsActivity;

import java.io.Serializable;

public final class WineryDetailsClickListener implements View.OnClickListener {
    public final WineryAdapter.WineryViewHolder holder;

    public WineryDetailsClickListener(WineryAdapter.WineryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Serializable[] payload = {"Button", "More about this winery"};
        Analytics.Event event = Analytics.Event.WINE_BUTTON_WINERY;
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent(holder.adapter.activity, WineryDetailsActivity.class);
        intent.putExtra("winery_id", holder.adapter.vintage.getLocal_wine().getWinery_id());
        holder.adapter.activity.startActivity(intent);
    }
}
