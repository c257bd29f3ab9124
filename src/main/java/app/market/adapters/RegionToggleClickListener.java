/*
 * Expands or collapses a country row in RegionListAdapter's tree. A row's level field holds how
 * many rows currently sit directly under it. Expanding queries the country's top-level regions
 * from the database and inserts them right after the row. Collapsing removes those rows together
 * with any rows opened beneath them, and in both cases the RecyclerView is notified of the changed
 * range.
 */
package app.market.adapters;

import android.view.View;


import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.List;

import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails.WineDetailsEntry;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class RegionToggleClickListener implements View.OnClickListener {
    public final RegionListAdapter adapter;
    public final RegionListAdapter.CountryHolder viewHolder;

    public RegionToggleClickListener(RegionListAdapter regionAdapter, RegionListAdapter.CountryHolder countryHolder) {
        this.adapter = regionAdapter;
        this.viewHolder = countryHolder;
    }

    @Override
    public final void onClick(View view) {
        RegionListAdapter regionAdapter = this.adapter;
        int position = this.viewHolder.getAdapterPosition();
        RegionListAdapter.RegionItem item = regionAdapter.getItem(position);
        // A nonzero level (rows shown under it) means the row is expanded; removedCount starts with the direct children.
        int removedCount = item.level;
        if (removedCount > 0) {
            int i = 0;
            int childCount;
            while (true) {
                childCount = item.level;
                if (i >= childCount) break;
                // Each direct child's own level counts the rows opened under it; those are removed
                // first and added to removedCount. For example, a country with 2 children whose
                // first child shows 3 sub-rows reports 2 + 3 = 5 rows removed.
                int grandChildCount = regionAdapter.getItem(position + i + 1).level;
                removedCount += grandChildCount;
                if (grandChildCount > 0) {
                    regionAdapter.removeRange(position + i + 1, grandChildCount);
                }
                ++i;
            }
            regionAdapter.removeRange(position, childCount);
            regionAdapter.notifyItemRangeRemoved(position + 1, removedCount);
            item.level = 0;
        } else {
            regionAdapter.placeholder.setTargetPosition(position);
            regionAdapter.recyclerView.getLayoutManager().startSmoothScroll(regionAdapter.placeholder);
            QueryBuilder queryBuilder = WineDatabaseHelper.getRegionDao().queryBuilder();
            WhereCondition countryCondition = RegionDao.Properties.Country.eq(item.region.label);
            // Only regions of this country with no parent are loaded, sorted by name; sub-regions
            // are left out.
            WhereCondition[] moreConditions = {RegionDao.Properties.Parent_id.isNull()};
            queryBuilder.where(countryCondition, moreConditions);
            queryBuilder.orderAsc(RegionDao.Properties.Name);
            List list = queryBuilder.list();
            int itemCount = regionAdapter.getItemCount();
            int i = 0;
            for (Region region : (List<Region>) list) {
                ++i;
                int insertPosition = position + i;
                Long id = region.getId();
                WineDetailsEntry existing = regionAdapter.regionsById.get(id);
                // Rating and ratings count are reused from regionsById when the region is already
                // known, otherwise they start at 0.
                WineDetailsEntry preferenceItem = new WineDetailsEntry(region.getId().longValue(), region.getName(), existing != null ? existing.rating : 0.0f,
                        existing != null ? existing.ratingsCount : 0, TypeOf.INFERRED, item.region.label, region.getId());
                // Children are inserted one after another right below the tapped row, so with the
                // row at 4 and three regions they land at 5, 6 and 7. The id passed is the
                // parent's id plus that insert position.
                RegionListAdapter.RegionItem regionItem = new RegionListAdapter.RegionItem(RegionListAdapter.ItemType.REGION, item.region.id + insertPosition, item, region.getSub_regions_count(), preferenceItem);
                // Both lists change inside one lock on the adapter, so code synchronized on the
                // adapter sees them updated together.
                synchronized (regionAdapter) {
                    regionAdapter.visibleItems.add(insertPosition, regionItem);
                    regionAdapter.allItems.add(insertPosition, regionItem);
                }
            }
            // Level becomes the number of rows actually added, measured as the item count after
            // minus the count before.
            item.level = regionAdapter.getItemCount() - itemCount;
        }
        // After a collapse, level is 0, so this notifies an empty range; after an expansion it
        // announces the new rows below the tapped one.
        regionAdapter.notifyItemRangeInserted(position + 1, item.level);
    }
}
