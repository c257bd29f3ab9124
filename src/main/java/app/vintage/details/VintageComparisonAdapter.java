/*
 * Binds a single comparison card made of a tab layout over a horizontally snapping page list. Each
 * page is a NestedVintageAdapter column for one sort option, filled with vintage rows through
 * CheckoutUtils. A show-all button appears when the host reports more than five vintages, and it
 * opens the full comparison screen through VintageComparisonClickListener. The host activity
 * supplies the vintage id, prices, sort options and vintage count through casts, so it must
 * implement MerchantPriceSource and VintageCountSource.
 */
package app.vintage.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.views.CustomTabLayout;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.labelscan.sections.SectionTitleProvider;
import app.vintage.MerchantPriceSource;
import app.vintage.SortOrder;
import app.vintage.WineViewHolder;

import java.util.List;
import java.util.Map;

import soltator.web.app.R;

import androidx.recyclerview.widget.PagerSnapHelper;
import app.recycler.binding.AdapterConfig;
public class VintageComparisonAdapter extends BaseSectionAdapter {
    /**
     * Host activity; it is cast to MerchantPriceSource and VintageCountSource, so it must
     * implement both or binding throws ClassCastException.
     */
    public final FragmentActivity activity;
    /**
     * The wine whose vintages are compared; it is passed to each page and to the full comparison
     * screen.
     */
    public final long wineId;

    /**
     * Pages of the comparison card, one per sort option; each page lists the vintages
     * CheckoutUtils loads for that sort order.
     */
    public class NestedVintageAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
        public FragmentActivity activity;
        public List<SortOrder> vintages;
        public long wineId;

        public class ColumnViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout container = (LinearLayout) itemView.findViewById(R.id.container);

            public ColumnViewHolder(View itemView) {
                super(itemView);
            }
        }

        public NestedVintageAdapter(FragmentActivity activity, long wineId, List<SortOrder> sortOptions) {
            super();
            this.activity = activity;
            this.vintages = sortOptions;
            this.wineId = wineId;
        }

        @Override
        public int getItemCount() {
            // A null or empty option list gives no pages.
            return vintages != null && !vintages.isEmpty() ? vintages.size() : 0;
        }

        @Override
        public int getTitleRes(Integer position) {
            // A page's tab title comes from its sort option; with no options, Integer.MIN_VALUE is
            // returned instead of a resource id.
            return vintages != null && !vintages.isEmpty() ? CheckoutUtils.getSortLabelRes(vintages.get(position)) : Integer.MIN_VALUE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
            ColumnViewHolder viewHolder = (ColumnViewHolder) genericViewHolder;
            // A recycled page still holds the rows of its last sort option, so they are removed
            // before the new rows are added.
            viewHolder.container.removeAllViews();
            // The vintage id and prices are read from the host on every bind, so a page reflects
            // the host's current data.
            Long currentVintageId = ((MerchantPriceSource) activity).getVintageId();
            final Map<Long, MerchantCheckoutPricesAndAvailability> pricesAvailabilityMap = ((MerchantPriceSource) activity).getCheckoutPrices();
            List<Vintage> vintages = CheckoutUtils.loadVintages(wineId, currentVintageId, this.vintages.get(position), pricesAvailabilityMap, 5);
            for (Vintage vintage : vintages) {
                // Inflated against the container for its layout parameters but not attached;
                // addView below attaches it after binding.
                View view = LayoutInflater.from(activity).inflate(R.layout.vintage_comparison_item_view, viewHolder.container, false);
                final WineViewHolder itemViewHolder = new WineViewHolder(view);
                CheckoutUtils.bindVintageRow(currentVintageId, vintage, itemViewHolder, pricesAvailabilityMap);
                viewHolder.container.addView(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColumnViewHolder(AppUtils.inflateLayout(parent, R.layout.vintage_comparison_wine_page_item, parent, false));
        }
    }

    public static class ComparisonViewHolder extends RecyclerView.ViewHolder {
        public final CustomTabLayout tabLayout = (CustomTabLayout) itemView.findViewById(R.id.tab_layout);
        public final RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        public final View showAllButton = itemView.findViewById(R.id.show_all_vintages_available);

        public ComparisonViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Implemented by the host activity to report how many vintages exist, which decides whether
     * the show-all button appears.
     */
    public interface VintageCountSource {
        int getAvailableVintageCount();
    }

    public VintageComparisonAdapter(AdapterConfig adapterConfig, FragmentActivity activity, long wineId) {
        super(adapterConfig);
        this.activity = activity;
        this.wineId = wineId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        boolean showButton = true;
        ComparisonViewHolder viewHolder = (ComparisonViewHolder) genericViewHolder;
        View view = viewHolder.showAllButton;
        // The button appears only for more than five vintages: a count of 5 hides it, and 6 shows
        // it.
        if (((VintageCountSource) this.activity).getAvailableVintageCount() <= 5) {
            showButton = false;
        }
        view.setVisibility(showButton ? View.VISIBLE : View.GONE);
        viewHolder.showAllButton.setOnClickListener(new VintageComparisonClickListener(this, viewHolder));
        // A new page adapter is built on every bind from the host's current sort options,
        // replacing the previous one.
        viewHolder.recyclerView.setAdapter(new NestedVintageAdapter(this.activity, this.wineId, CheckoutUtils.getSortOptions((MerchantPriceSource) this.activity)));
        viewHolder.tabLayout.setRecyclerView(viewHolder.recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ComparisonViewHolder viewHolder = new ComparisonViewHolder(AppUtils.inflateLayout(parent, R.layout.vintage_comparison_wine_page, parent, false));
        // Snapping moves the page list one page at a time. It is attached once per holder here,
        // because attaching a second helper to the same RecyclerView throws IllegalStateException.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(viewHolder.recyclerView);
        return viewHolder;
    }
}
