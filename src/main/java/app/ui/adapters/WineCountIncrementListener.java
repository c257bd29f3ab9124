package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;

import java.io.Serializable;

import app.analytics.Analytics;

/**
 * Plus button on a wine row: logs the press and adds one bottle to the cellar.
 */
public final class WineCountIncrementListener implements View.OnClickListener {
    public final CellarWineList adapter;
    public final FeedItemViewHolder holder;

    public WineCountIncrementListener(CellarWineList wineListAdapter2, FeedItemViewHolder feedItemViewHolder) {
        this.adapter = wineListAdapter2;
        this.holder = feedItemViewHolder;
    }

    public final void onClick(View view) {
        CellarWineList wineListAdapter2 = this.adapter;
        FeedItemViewHolder feedItemViewHolder = this.holder;
        Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
        Serializable[] payload = new Serializable[]{"List", wineListAdapter2.listId, "Button", "Plus"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The new count is read back from the displayed text. Text that is not an integer makes
        // parseInt throw NumberFormatException.
        int parseInt = Integer.parseInt(feedItemViewHolder.cellarCount.getText().toString()) + 1;
        wineListAdapter2.addToCellar(feedItemViewHolder, parseInt, CellarHistoryType.add);
    }
}
