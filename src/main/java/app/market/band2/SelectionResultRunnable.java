/*
 * Reveals the market guide's results once they are ready. It hides the flipper, fades the wine
 * list in over 400 ms, and writes a subtitle built from the first two taste characteristics, the
 * colour's plural name and a price-range phrase. It then attaches the adapter, refreshes it,
 * starts loading the best reviews and tracks step 5.
 */
package app.market.band2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MarketGuideSelections;
import soltator.web.app.R;
import com.soltator.views.TextUtils;

import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;

import java.util.List;
import java.util.Locale;

public final class SelectionResultRunnable implements Runnable {

    public final ExploreResultCallback parent;
    public final MarketGuideAdapter.GuideViewHolder holder;
    public final MarketGuideSelections selections;
    public final PerfectBottleAdapter adapter;
    public final List items;

    public SelectionResultRunnable(ExploreResultCallback callback, MarketGuideAdapter.GuideViewHolder guideViewHolder, MarketGuideSelections marketGuideSelections, PerfectBottleAdapter perfectBottleAdapter, List list) {
        this.parent = callback;
        this.holder = guideViewHolder;
        this.selections = marketGuideSelections;
        this.adapter = perfectBottleAdapter;
        this.items = list;
    }


    @Override public final void run() {
        ExploreResultCallback callback = this.parent;
        MarketGuideAdapter.GuideViewHolder guideViewHolder = this.holder;
        MarketGuideSelections marketGuideSelections = this.selections;
        RecyclerView.Adapter adapter = this.adapter;
        List list = this.items;

        // Any exception ends the run silently, and the steps after the failing one are skipped.
        try {
            guideViewHolder.viewFlipper.setVisibility(View.GONE);
            // Alpha is set to 0 before the list becomes visible so that the fade starts fully
            // transparent.
            guideViewHolder.winesContainer.setAlpha(0f);
            guideViewHolder.winesContainer.setVisibility(View.VISIBLE);
            guideViewHolder.winesContainer.animate().alpha(1f).setDuration(400).start();

            String priceRangeSummary;
            // A lower bound of 0 means there is no minimum, so only the maximum is shown. For
            // example, (0, 20) gives the "below 20" wording, while (20, 40) gives "between 20 and
            // 40".
            if (marketGuideSelections.selectedPriceRange.first == 0) {
                String maxPrice = TextUtils.avgPriceFormatter(marketGuideSelections.selectedPriceRange.second, callback.adapter.currency, CoreApplication.defaultLocale);
                priceRangeSummary =
                        callback.adapter.activity.getString(R.string.your_selection_below_price_range, maxPrice);
            } else {
                String minPrice = TextUtils.avgPriceFormatter(marketGuideSelections.selectedPriceRange.first, callback.adapter.currency, CoreApplication.defaultLocale);
                String maxPrice = TextUtils.avgPriceFormatter(marketGuideSelections.selectedPriceRange.second, callback.adapter.currency, CoreApplication.defaultLocale);
                priceRangeSummary =
                        callback.adapter.activity.getString(R.string.between_p1_and_p2, minPrice, maxPrice);
            }

            // This needs at least two selected taste characteristics; with fewer, get(1) throws
            // and the adapter is never attached. The second characteristic is lowercased with the
            // default locale so it reads mid-sentence.
            guideViewHolder.subtitle.setText(
                    callback.adapter.activity.getString(R.string.tc1_and_tc2_color_price_range,
                            callback.adapter.activity.getString(marketGuideSelections.selectedTasteCharacteristics.get(0).resourceId),
                            callback.adapter.activity.getString(marketGuideSelections.selectedTasteCharacteristics.get(1).resourceId).toLowerCase(Locale.getDefault()),
                            callback.adapter.activity.getString(marketGuideSelections.selectedColor.resourceIdPlural),
                            priceRangeSummary));
            guideViewHolder.wines.setAdapter(adapter);
            // The adapter is refreshed after it is attached so the list draws its current items.
            adapter.notifyDataSetChanged();

            ReviewHelper.loadBestReviews(adapter, list);
            callback.adapter.trackStepShown(5, "Perfect Bottles");
        } catch (Exception ignored) {}
    }
}
