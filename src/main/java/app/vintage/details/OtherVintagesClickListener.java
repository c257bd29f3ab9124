/*
 * Opens the user's other vintages of the same wine when a log entry is clicked. A greenDAO query
 * joins user vintages to vintages and keeps the user's rows with a different vintage id but the
 * same wine id, ordered by year. Duplicate vintage ids are then collapsed. One distinct vintage
 * opens its detail screen directly, several open a list screen for a result, and an empty query
 * does nothing.
 */
package app.vintage.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import soltator.web.app.R;

public final class OtherVintagesClickListener implements View.OnClickListener {

    public final LogEntryAdapter host;

    public final Vintage vintage;

    public OtherVintagesClickListener(LogEntryAdapter logEntryAdapter, Vintage vintage) {
        this.host = logEntryAdapter;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View view) {
        LogEntryAdapter logEntryAdapter = this.host;
        Vintage vintage = this.vintage;
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        WhereCondition userCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
        Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
        // The user's vintages of the same wine, other than this vintage, ordered by year
        queryBuilder.where(userCondition, vintageIdProperty.notEq(vintage.getId()));
        // The join links each user vintage's vintage id to a Vintage row, so the wine id filter
        // can act on the vintage table.
        Join join = queryBuilder.join(vintageIdProperty, Vintage.class);
        join.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
        // Raw ordering on the year column sorts rows by year, which decides which entry comes
        // first after deduplication.
        queryBuilder.orderRaw(VintageDao.Properties.Year.columnName);
        List<UserVintage> userVintages = queryBuilder.list();
        if (!userVintages.isEmpty()) {
            // Keeps the first user vintage for each vintage id in query order. Rows with vintage
            // ids 5, 5 and 7 become two entries, for 5 and 7. The list is never empty here because
            // the first row is always added.
            HashSet seenVintageIds = new HashSet();
            ArrayList distinctVintages = new ArrayList();
            for (UserVintage userVintage : userVintages) {
                if (!seenVintageIds.contains(userVintage.getVintage_id())) {
                    seenVintageIds.add(userVintage.getVintage_id());
                    distinctVintages.add(userVintage);
                }
            }
            UserVintage firstVintage = (UserVintage) distinctVintages.get(0);
            if (distinctVintages.size() == 1) {
                VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder((AppCompatActivity) view.getContext());
                vintageDetailsIntentBuilder.setUserVintage(firstVintage);
                vintageDetailsIntentBuilder.fromScreen = TrackingSource.MYLOG;
                vintageDetailsIntentBuilder.launch();
                return;
            }
            Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
            String nameOrEmpty = "";
            // Year and name come from the first distinct entry's local corrections unless they are
            // absent or that field is empty, otherwise from its stored vintage. The name is null
            // when that vintage has no local wine.
            String year = ((firstVintage.getLocal_corrections() == null || AppUtils.isVintageYearEmpty(firstVintage)) ? firstVintage.getLocal_vintage().getYear() : firstVintage.getLocal_corrections().getVintage_year());
            String wine_name = ((firstVintage.getLocal_corrections() == null || AppUtils.isWineNameEmpty(firstVintage)) ? firstVintage.getLocal_vintage().getLocal_wine() != null ? firstVintage.getLocal_vintage().getLocal_wine().getName() : null : firstVintage.getLocal_corrections().getWine_name());
            if (!TextUtils.isEmpty(wine_name)) {
                nameOrEmpty = wine_name;
            }
            // "U.V." leaves the bare name, and "N.V." appends a space and the localized n_v text
            // to nameOrEmpty. Any other year is joined to the name with a space through joinThree.
            if (!"U.V.".equalsIgnoreCase(year)) {
                if ("N.V.".equalsIgnoreCase(year)) {
                    wine_name = AppUtils.concatTwo(nameOrEmpty, " ").append(view.getContext().getString(R.string.n_v)).toString();
                } else {
                    wine_name = AppUtils.joinThree(wine_name, " ", year);
                }
            }
            // The resolved name fills the format argument of the other_vintages_for string
            // resource.
            intent.putExtra("title", view.getResources().getString(R.string.other_vintages_for, new Object[]{wine_name}));
            intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.LogType.TYPE_LOG_OTHER_VINTAGES);
            intent.putExtra("VINTAGE_ID", vintage.getId());
            // The wine id travels alongside the clicked vintage id, and request code 2010
            // identifies the list screen's result.
            intent.putExtra("wine_id", vintage.getWine_id());
            logEntryAdapter.activity.startActivityForResult(intent, 2010);
        }
    }
}
