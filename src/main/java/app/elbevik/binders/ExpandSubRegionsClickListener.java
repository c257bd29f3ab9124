/*
 * Handles a tap on a sub-region row's show-all control. It hides that control, appends the
 * binder's region's sub-regions to the region tree adapter's list and asks the adapter to redraw.
 * The three objects it works on are fixed at construction and read again on each click.
 */
package app.elbevik.binders;

import android.view.View;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;
import java.util.List;

public final class ExpandSubRegionsClickListener implements View.OnClickListener {
    public final SubRegionBinder f$0;
    public final SubRegionBinder.SubRegionHolder f$1;
    public final RegionTreeAdapter f$2;

    @Override
    public final void onClick(View view) {
        SubRegionBinder subRegionBinder = this.f$0;
        SubRegionBinder.SubRegionHolder subRegionHolder = this.f$1;
        RegionTreeAdapter regionTreeAdapter = this.f$2;
        subRegionHolder.showAllView.setVisibility(View.GONE);
        List<RegionBackend> list = subRegionBinder.region.subRegions;
        // The list is created on demand, so the append works even if the adapter was never given
        // any regions.
        if (regionTreeAdapter.regions == null) {
            regionTreeAdapter.regions = new ArrayList<>();
        }
        if (list != null) {
            regionTreeAdapter.regions.addAll(list);
        }
        regionTreeAdapter.notifyDataSetChanged();
    }

    public ExpandSubRegionsClickListener(SubRegionBinder subRegionBinder, SubRegionBinder.SubRegionHolder subRegionHolder, RegionTreeAdapter regionTreeAdapter) {
        this.f$0 = subRegionBinder;
        this.f$1 = subRegionHolder;
        this.f$2 = regionTreeAdapter;
    }
}
