/*
 * Opens the wine club maximum price picker bottom sheet for the adapter's club. The club id and
 * the current subscription info go to the fragment in its arguments bundle.
 */
package app.market.band;

import android.os.Bundle;
import android.view.View;

import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

public final class MaxPricePickerClickListener implements android.view.View.OnClickListener {
    public final WineClubDetailsAdapter adapter;

    public MaxPricePickerClickListener(WineClubDetailsAdapter wineClubDetailsAdapter) {
        this.adapter = wineClubDetailsAdapter;
    }

    @Override
    public final void onClick(final View view) {
        WineClubDetailsAdapter adapter = this.adapter;
        long id = adapter.wineClub.id;
        WineClubSubscriptionInfo subscriptionInfo = adapter.subscriptionInfo;
        WineClubMaximumPricePickerBottomSheetDialogFragment fragment = new WineClubMaximumPricePickerBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("wine club id", id);
        bundle.putSerializable("wine club sub info", subscriptionInfo);
        // Arguments are set before show, so the fragment has them when it is created and when it
        // is restored.
        fragment.setArguments(bundle);
        fragment.show(adapter.activity.getSupportFragmentManager(), "Select Sub Price");
    }
}
