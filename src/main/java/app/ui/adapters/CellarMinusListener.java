/*
 * Handles the minus button on a cellar wine row. A click logs a wine list button event carrying
 * the list id, then asks the list presenter to lower the row's bottle count by one, recorded as
 * consumption.
 */
package app.ui.adapters;

import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;

import java.io.Serializable;
import java.util.Objects;

public final class CellarMinusListener implements View.OnClickListener {
    public final CellarWineList presenter;
    public final FeedItemViewHolder row;

    public CellarMinusListener(CellarWineList cellarWineList, FeedItemViewHolder cellarWineHolder) {
        this.presenter = cellarWineList;
        this.row = cellarWineHolder;
    }

    @Override
    public final void onClick(View view) {
        final CellarWineList cellarWineList = this.presenter;
        final FeedItemViewHolder cellarWineHolder = this.row;
        Objects.requireNonNull(cellarWineList);
        Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
        Serializable[] payload = {"List", cellarWineList.listId, "Button", "Minus"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The count is parsed from the row's shown text, so that text must be a plain integer. For
        // example, "3" leads to addToCellar(row, 2, consume), while "0" logs the event and changes
        // nothing.
        int count = Integer.parseInt(cellarWineHolder.cellarCount.getText().toString());
        if (count > 0) {
            cellarWineList.addToCellar(cellarWineHolder, count - 1, CellarHistoryType.consume);
        }
    }
}
