/*
 * Opens a logged wine from the user's log. A single entry goes straight to the wine details
 * screen. Several entries for the same wine open a related-wines list instead, titled with the
 * wine name and year. That list's result returns to the log adapter's activity under request code
 * 2010.
 */
package app.vintage.details;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.util.AppUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import java.util.List;

import soltator.web.app.R;

public final class MyLogClickListener implements View.OnClickListener {
  public final LogEntryAdapter host;
  public final List vintages;

  public MyLogClickListener(LogEntryAdapter host, List vintages) {
    this.host = host;
    this.vintages = vintages;
  }

  @Override
  public final void onClick(View view) {
    LogEntryAdapter host = this.host;
    List vintages = this.vintages;
    // Precondition: the list is non-empty. The first entry supplies both the details target and
    // the title data.
    UserVintage userVintage = (UserVintage)vintages.get(0);
    if (vintages.size() == 1) {
      // The view's context is cast to AppCompatActivity, so the list must be shown in one.
      AppCompatActivity activity = (AppCompatActivity)view.getContext();
      VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
      intentBuilder.setUserVintage(userVintage);
      intentBuilder.fromScreen = TrackingSource.MYLOG;
      intentBuilder.launch();
    } else {
      Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
      // The user's own corrected year wins when corrections exist and the year is not empty.
      // Otherwise the linked vintage's year is used.
      String vintageYear = (userVintage.getLocal_corrections() != null && 
        !AppUtils.isVintageYearEmpty(userVintage)) ? 
        userVintage.getLocal_corrections().getVintage_year() :
        userVintage.getLocal_vintage().getYear();

      String wineName = null;
      // Name follows the same rule: the corrected name when present, else the name of the
      // vintage's local wine, which may stay null.
      if (userVintage.getLocal_corrections() != null && 
        !AppUtils.isWineNameEmpty(userVintage)) {
        wineName = userVintage.getLocal_corrections().getWine_name();
      } else if (userVintage.getLocal_vintage().getLocal_wine() != null) {
        wineName = userVintage.getLocal_vintage().getLocal_wine().getName();
      }

      String s = (
        wineName == null || TextUtils.isEmpty(wineName) ?  ""  :  wineName);
      // U.V. leaves the title as the bare name. N.V. appends the localised non-vintage label,
      // using an empty string in place of a missing name. Any other year is appended after a
      // space, for example Rioja and 2015 give Rioja 2015.
      if (!"U.V.".equalsIgnoreCase(vintageYear)) {
        if ("N.V.".equalsIgnoreCase(vintageYear))
          wineName = AppUtils.concatTwo(s, " ").append(view.getContext().getString(R.string.n_v)).toString();
        else
          wineName = AppUtils.joinThree(wineName, " ", vintageYear);
      }
      intent.putExtra("title", wineName);
      intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.LogType.TYPE_LOG_WISHLIST_OTHER);
      intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
      Vintage vintage = userVintage.getLocal_vintage();
      if (vintage != null && vintage.getLocal_wine() != null) {
        // The wine id is added only when the vintage and its wine are loaded locally.
        intent.putExtra("wine_id", vintage.getLocal_wine().getId());
      }
      host.activity.startActivityForResult(intent, 2010);
    }
  }
}
