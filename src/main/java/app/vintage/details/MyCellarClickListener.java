/*
 * Opens the cellar screen for a wine, keyed by the user vintage's local id when there is one, else
 * by the vintage id. The result returns to the log adapter's activity under request code 6000.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

public final class MyCellarClickListener implements View.OnClickListener {
  public final LogEntryAdapter host;
  public final UserVintage userVintage;
  public final Vintage vintage;

  public MyCellarClickListener(LogEntryAdapter host, UserVintage userVintage, Vintage vintage) {
    this.host = host;
    this.userVintage = userVintage;
    this.vintage = vintage;
  }

  @Override
  public final void onClick(View view) {
    LogEntryAdapter host = this.host;
    UserVintage userVintage = this.userVintage;
    Vintage vintage = this.vintage;
    Intent intent = new Intent(host.activity, MyCellarActivity.class);
    // The user vintage takes priority, and only one id extra is ever set.
    if (userVintage != null) {
      intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
    } else if (vintage != null) {
      intent.putExtra("VINTAGE_ID", vintage.getId());
    } else {
      // With neither a user vintage nor a vintage there is no id to pass, so the click does
      // nothing.
      return;
    }
    host.activity.startActivityForResult(intent, 6000);
  }
}
