/*
 * Opens the order history screen from the mixed-case adapter's activity when tapped. No extras are
 * sent and nothing is logged.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.OrderHistoryActivity;

public final class OrderHistoryClickListener implements View.OnClickListener {

    public final WineClubMixedCaseAdapter mixedCaseAdapter;

    public OrderHistoryClickListener(WineClubMixedCaseAdapter wineClubMixedCaseAdapter) {
        this.mixedCaseAdapter = wineClubMixedCaseAdapter;
    }

    @Override
    public final void onClick(View view) {
        WineClubMixedCaseAdapter wineClubMixedCaseAdapter = this.mixedCaseAdapter;
        // The activity is read from the adapter at click time, not captured when the listener is
        // built.
        wineClubMixedCaseAdapter.activity.startActivity(new Intent(wineClubMixedCaseAdapter.activity, OrderHistoryActivity.class));
    }
}
