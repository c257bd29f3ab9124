/*
 * Pushes a region fetched from the backend into the detail page's sections. run hands the region
 * to the sub-region binder, copies the winery and wine counts into the statistics adapter, and
 * looks up the region's grape ids in the local greenDAO grape table. Each section is updated only
 * when its data is present, so missing parts leave earlier content as it was.
 */
package app.market.listeners;

import com.soltator.databasemanager.vivinomodels.GrapeDao;
import soltator.web.app.R;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import app.database.WineDatabaseHelper;
import app.elbevik.binders.SubRegionBinder;
import app.elbevik.binders.WinerystatisticsAdapter;

import java.util.List;

public final class RegionPageDetailUpdateTask implements Runnable {

    public final RegionPageDetailActivity.RegionCallback task;
    public final RegionBackend regionBackend;

    public RegionPageDetailUpdateTask(RegionPageDetailActivity.RegionCallback task, RegionBackend regionBackend) {
        this.task = task;
        this.regionBackend = regionBackend;
    }

    @Override
    public final void run() {
        RegionPageDetailActivity.RegionCallback callback = this.task;
        RegionBackend region = this.regionBackend;
        List regions = region.parentRegions;
        SubRegionBinder subRegionBinder;
        // Parent regions are checked first, and sub-regions only when the parent list is null or
        // empty. Either way the whole region goes to the binder; when both lists are empty the
        // binder is not touched.
        if (regions != null && !regions.isEmpty()) {
            subRegionBinder = callback.activity.wineInfoDelegate;
            subRegionBinder.region = region;
            subRegionBinder.refresh();
        } else {
            regions = region.subRegions;
            if (regions != null && !regions.isEmpty()) {
                subRegionBinder = callback.activity.wineInfoDelegate;
                subRegionBinder.region = region;
                subRegionBinder.refresh();
            }
        }

        RegionBackend.Statistics statistics = region.statistics;
        WinerystatisticsAdapter statisticsAdapter;
        // With no statistics object the adapter keeps whatever counts it already had.
        if (statistics != null) {
            statisticsAdapter = callback.activity.reviewDelegate;
            int wineriesCount = statistics.wineriesCount;
            int winesCount = statistics.winesCount;
            statisticsAdapter.wineriesCount = wineriesCount;
            statisticsAdapter.winesCount = winesCount;
            statisticsAdapter.refresh();
        }

        // Builds an IN query on grape ids. Ids with no local row are simply absent from the
        // result, and the spacer section is filled only if at least one grape matched.
        if (region.grapes != null && !region.grapes.isEmpty()) {
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = WineDatabaseHelper.getGrapeDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition condition = GrapeDao.Properties.Id.in(region.grapes);
            // where takes a first condition plus varargs, so an empty array is passed when there
            // is only one condition.
            org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
            queryBuilder.where(condition, moreConditions);
            List grapes = queryBuilder.list();
            if (grapes != null && !grapes.isEmpty()) {
                PageDetailBaseActivity activity = callback.activity;
                activity.spacerDelegate.setData(activity, R.string.grapes, grapes);
            }
        }

    }
}
