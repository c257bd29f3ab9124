/*
 * Handles a tap on a log entry's "other wines from the same winery" link. It queries UserVintage
 * rows filtered by AppUtils.resolveApplication's User_id condition whose vintage belongs to
 * another wine of the same winery. It keeps one row per vintage id and then navigates on the
 * count. One match opens that vintage's details page with the MYLOG source. Two or more open
 * MyLogRelatedWines for a result with request code 2010. With no matches the click does nothing.
 * The query runs synchronously inside onClick.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class OtherWinesSameWineryClickListener implements View.OnClickListener {
    public final LogEntryAdapter owner;
    public final Vintage vintage;

    public OtherWinesSameWineryClickListener(LogEntryAdapter owner, Vintage vintage) {
        this.owner = owner;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View v) {
        // The user's logged vintages of other wines from the same winery
        QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id));
        // This join links UserVintage.Vintage_id to the Vintage primary key, so the vintage's wine
        // id can be filtered.
        Join<UserVintage, Vintage> vintageJoin = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        Property wineIdProperty = VintageDao.Properties.Wine_id;
        // This excludes vintages of the tapped vintage's own wine.
        vintageJoin.where(wineIdProperty.notEq(vintage.getLocal_wine().getId()));
        // The second join hangs off the vintage join and matches Vintage.Wine_id to Wine.Id, so
        // the winery condition applies to each vintage's wine.
        Join<Vintage, Wine> wineJoin = queryBuilder.join((Join) vintageJoin, wineIdProperty, Wine.class, WineDao.Properties.Id);
        wineJoin.where(WineDao.Properties.Winery_id.eq(vintage.getLocal_wine().getWinery_id()));
        List<UserVintage> userVintages = queryBuilder.list();
        List<UserVintage> distinctUserVintages;
        if (userVintages.isEmpty()) {
            distinctUserVintages = Collections.emptyList();
        } else {
            // Several UserVintage rows can point at the same vintage, so only the first row per
            // vintage id is kept, in query order. For example, vintage ids [5, 5, 8] keep the
            // first row for 5 and the row for 8, which gives size 2 and the list screen.
            HashSet<Long> seenVintageIds = new HashSet<>();
            ArrayList<UserVintage> uniqueUserVintages = new ArrayList<>();
            for (UserVintage userVintage : userVintages) {
                if (!seenVintageIds.contains(userVintage.getVintage_id())) {
                    seenVintageIds.add(userVintage.getVintage_id());
                    uniqueUserVintages.add(userVintage);
                }
            }
            distinctUserVintages = uniqueUserVintages;
        }
        // A single distinct vintage skips the list screen. An empty result falls through both
        // branches.
        if (distinctUserVintages.size() == 1) {
            AppCompatActivity context = (AppCompatActivity) v.getContext();
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(context);
            builder.setUserVintage(distinctUserVintages.get(0));
            builder.fromScreen = TrackingSource.MYLOG;
            builder.launch();
        } else if (distinctUserVintages.size() > 1) {
            // The list screen gets the winery name as its title plus the vintage, wine and winery
            // ids, not the rows found here.
            Intent intent = new Intent(v.getContext(), MyLogRelatedWines.class);
            intent.putExtra("title", vintage.getLocal_wine().getLocal_winery().getName());
            intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.LogType.TYPE_LOG_OTHER_WINES_SAME_WINERY);
            intent.putExtra("VINTAGE_ID", vintage.getId());
            intent.putExtra("wine_id", vintage.getLocal_wine().getId());
            intent.putExtra("winery_id", vintage.getLocal_wine().getWinery_id());
            // The launch goes through the owner's activity rather than the view context, so result
            // code 2010 is delivered to that activity.
            owner.activity.startActivityForResult(intent, 2010);
        }
    }
}
