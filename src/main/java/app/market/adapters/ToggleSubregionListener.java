/*
 * Expands or collapses the sub-regions under a region row. Each row's level counts the sub-region
 * rows currently inserted below it. Expanding queries the child regions by parent id, inserts one
 * row per child into both item lists and notifies the inserted range. Collapsing removes that many
 * rows and resets level to zero, while the toggle text shows the row's stored count in either
 * case.
 */
package app.market.adapters;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails.WineDetailsEntry;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ToggleSubregionListener implements View.OnClickListener {

	public ToggleSubregionListener(RegionListAdapter regionAdapter, RegionListAdapter.SubRegionHolder holder, ViewGroup parent) {
		this.regionAdapter = regionAdapter;
		this.holder = holder;
		this.parent = parent;
	}

	public final RegionListAdapter regionAdapter;
	public final RegionListAdapter.SubRegionHolder holder;
	public final ViewGroup parent;

	// Collapses the sub regions of the clicked row, or loads and inserts them below it
	@Override
	public final void onClick(View view) {
		// A level above zero means the row is currently expanded.
		int adapterPosition = holder.getAdapterPosition();
		RegionListAdapter.RegionItem row = regionAdapter.getItem(adapterPosition);
		if (row.level > 0) {
			TextView toggleView = holder.toggleView;
			Resources resources = parent.getContext().getResources();
			int showSubregions = R.plurals.show_x_subregions;
			int subRegionCount = row.count;
			// The plural form is chosen from the row's stored count, not from the number of rows
			// inserted.
			toggleView.setText(resources.getQuantityString(showSubregions, subRegionCount, Integer.valueOf(subRegionCount)));
			regionAdapter.removeRange(adapterPosition, row.level);
			// Removed rows start right after the parent, so with the row at 4 and level 3,
			// positions 5 to 7 are reported.
			regionAdapter.notifyItemRangeRemoved(adapterPosition + 1, row.level);
			row.level = 0;
		} else {
			TextView toggleView = holder.toggleView;
			Resources resources = parent.getContext().getResources();
			int hideSubregions = R.plurals.hide_x_subregions;
			int subRegionCount = row.count;
			toggleView.setText(resources.getQuantityString(hideSubregions, subRegionCount, Integer.valueOf(subRegionCount)));
			// The adapter's smooth scroller is aimed at the parent row before the children are
			// inserted.
			regionAdapter.placeholder.setTargetPosition(adapterPosition);
			regionAdapter.recyclerView.getLayoutManager().startSmoothScroll(regionAdapter.placeholder);
			// Children are the regions whose parent id is this region's id, in name order.
			QueryBuilder<Region> queryBuilder = WineDatabaseHelper.getRegionDao().queryBuilder();
			WhereCondition condition = RegionDao.Properties.Parent_id.eq(row.region.id);
			queryBuilder.where(condition);
			queryBuilder.orderAsc(RegionDao.Properties.Name);
			int i = 0;
			for (Region region : queryBuilder.list()) {
				i++;
				// i starts at 1, so the children land directly under the parent, in name order.
				int position = adapterPosition + i;
				// Regions without stats get a rating of 0 and zero ratings.
				WineDetailsEntry stat = regionAdapter.regionsById.get(region.getId());
				WineDetailsEntry subRegionItem = new WineDetailsEntry(region.getId().longValue(), region.getName(),
						stat != null ? stat.rating : 0.0F, stat != null ? stat.ratingsCount : 0, TypeOf.INFERRED,
						row.region.label, region.getId());
				// The row id adds the position to the parent region id: parent 500 at position 4
				// gives 505 for its first child.
				RegionListAdapter.RegionItem subRow = new RegionListAdapter.RegionItem(RegionListAdapter.ItemType.SUB_REGION,
						row.region.id + position, row, 0, subRegionItem);
				// visibleItems and allItems are changed together under the adapter lock, so they keep the
				// same order.
				synchronized (regionAdapter) {
					regionAdapter.visibleItems.add(position, subRow);
					regionAdapter.allItems.add(position, subRow);
				}
				row.level++;
			}
			// With no children, level stays 0 and an empty range is reported.
			regionAdapter.notifyItemRangeInserted(adapterPosition + 1, row.level);
		}
	}
}
