/*
 * A click handler that logs a winery learn-more analytics event. It then opens the generic info
 * screen, showing the winery's name as the heading and its description as the detail text, and
 * starts it from the adapter's activity.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.DisplayInfoActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class WineryInfoClickListener implements View.OnClickListener {
    public final WineryAdapter adapter;
    public final WineryAdapter.WineryViewHolder holder;

    public WineryInfoClickListener(WineryAdapter adapter, WineryAdapter.WineryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Serializable[] properties = {"Button", "Learn more"};
        Analytics.Event event = Analytics.Event.WINE_BUTTON_WINERY;
        CoreApplication.instance.logEventWithPayload(event, properties);
        // The intent is built from the card view's context, but the launch uses adapter.activity.
        // adapter.winery must be non-null when the card is clicked.
        Intent intent = new Intent(holder.itemView.getContext(), DisplayInfoActivity.class);
        intent.putExtra("HEADING", adapter.winery.getName());
        intent.putExtra("DETAIL", adapter.winery.getDescription());
        adapter.activity.startActivity(intent);
    }
}
