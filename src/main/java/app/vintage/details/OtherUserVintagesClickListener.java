/*
 * Opens the user's own entries for a vintage when a log entry is clicked. It queries stored user
 * vintages on the user and this vintage. One match opens that entry's detail screen directly.
 * Several matches open a list screen for a result, titled from the first match's wine name and
 * year. No match does nothing.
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

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import soltator.web.app.R;

public final class OtherUserVintagesClickListener implements View.OnClickListener {

    public final LogEntryAdapter host;

    public final Vintage vintage;

    public OtherUserVintagesClickListener(LogEntryAdapter logEntryAdapter, Vintage vintage) {
        this.host = logEntryAdapter;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View view) {
        LogEntryAdapter logEntryAdapter = this.host;
        Vintage vintage = this.vintage;
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // The where clause combines a condition on the user id property with one on the vintage id
        // property for this vintage, so rows must meet both.
        queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id));
        List<UserVintage> userVintages = queryBuilder.list();
        if (userVintages.size() != 0) {
            UserVintage userVintage = userVintages.get(0);
            if (userVintages.size() == 1) {
                VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder((AppCompatActivity) view.getContext());
                vintageDetailsIntentBuilder.setUserVintage(userVintage);
                vintageDetailsIntentBuilder.fromScreen = TrackingSource.MYLOG;
                vintageDetailsIntentBuilder.launch();
                return;
            }
            Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
            String nameOrEmpty = "";
            // The year comes from the local corrections unless there are none or their year is
            // empty, otherwise from the stored vintage. The wine name follows the same rule and is
            // null when that vintage has no local wine.
            String year = ((userVintage.getLocal_corrections() == null || AppUtils.isVintageYearEmpty(userVintage)) ? userVintage.getLocal_vintage().getYear() : userVintage.getLocal_corrections().getVintage_year());
            String wine_name = ((userVintage.getLocal_corrections() == null || AppUtils.isWineNameEmpty(userVintage)) ? userVintage.getLocal_vintage().getLocal_wine() != null ? userVintage.getLocal_vintage().getLocal_wine().getName() : null : userVintage.getLocal_corrections().getWine_name());
            // nameOrEmpty stays "" for a null or empty name, so the N.V. branch never starts from
            // null.
            if (!TextUtils.isEmpty(wine_name)) {
                nameOrEmpty = wine_name;
            }
            // For "U.V." the title is the bare name. For "N.V." it is the name, a space and the
            // localized n_v text. Any other year, such as "2015" with name "Rioja", is passed with
            // a space to joinThree.
            if (!"U.V.".equalsIgnoreCase(year)) {
                if ("N.V.".equalsIgnoreCase(year)) {
                    wine_name = AppUtils.concatTwo(nameOrEmpty, " ").append(view.getContext().getString(R.string.n_v)).toString();
                } else {
                    wine_name = AppUtils.joinThree(wine_name, " ", year);
                }
            }
            intent.putExtra("title", wine_name);
            intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.LogType.TYPE_LOG_OTHER_USER_VINTAGES);
            intent.putExtra("VINTAGE_ID", vintage.getId());
            // Request code 2010 lets the host activity recognise the result of this list screen.
            logEntryAdapter.activity.startActivityForResult(intent, 2010);
        }
    }
}
