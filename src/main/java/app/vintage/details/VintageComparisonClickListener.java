/*
 * Opens the full vintage comparison screen from the card's show-all button. It reads the current
 * vintage id from the host activity, which must implement MerchantPriceSource, along with the
 * adapter's wine id and the tab selected in the card. The new screen therefore starts on the same
 * sort order the user was viewing. All values are read at click time, not when the listener was
 * created.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.VintageComparisonActivity;

import app.vintage.MerchantPriceSource;

public final class VintageComparisonClickListener implements View.OnClickListener {
    public final VintageComparisonAdapter adapter;
    public final VintageComparisonAdapter.ComparisonViewHolder holder;

    public VintageComparisonClickListener(VintageComparisonAdapter vintageComparisonAdapter, VintageComparisonAdapter.ComparisonViewHolder comparisonViewHolder) {
        this.adapter = vintageComparisonAdapter;
        this.holder = comparisonViewHolder;
    }

    @Override
    public final void onClick(View view) {
        VintageComparisonAdapter adapter = this.adapter;
        VintageComparisonAdapter.ComparisonViewHolder holder = this.holder;
        Intent intent = new Intent(adapter.activity, VintageComparisonActivity.class);
        intent.putExtra("ARG_CURRENT_VINTAGE_ID", ((MerchantPriceSource) adapter.activity).getVintageId());
        intent.putExtra("ARG_WINE_ID", adapter.wineId);
        intent.putExtra("ARG_SELECTED_TAB", holder.tabLayout.getSelectedTabIndex());
        adapter.activity.startActivity(intent);
    }
}
