/*
 * Adds one bottle to a cellar entry when the plus button is tapped. It logs a wine list button
 * event tagged with the list id, reads the current count from the row's count text and adds one.
 * The new total is then passed to the list's addToCellar as an add.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;

import java.io.Serializable;

import app.analytics.Analytics;

public final class WineCountIncrementListener implements View.OnClickListener {
    public final CellarWineList adapter;
    public final FeedItemViewHolder holder;

    public WineCountIncrementListener(CellarWineList adapter, FeedItemViewHolder feedItemViewHolder) {
        this.adapter = adapter;
        this.holder = feedItemViewHolder;
    }

    public final void onClick(View view) {
        CellarWineList wineList = this.adapter;
        FeedItemViewHolder feedItemViewHolder = this.holder;
        Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
        Serializable[] payload = new Serializable[]{"List", wineList.listId, "Button", "Plus"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The count view must hold a plain integer, which parseInt requires; for example, "3"
        // becomes 4.
        int newCount = Integer.parseInt(feedItemViewHolder.cellarCount.getText().toString()) + 1;
        wineList.addToCellar(feedItemViewHolder, newCount, CellarHistoryType.add);
    }
}
