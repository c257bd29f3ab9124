/*
 * Opens the screen listing where a logged wine was scanned. It passes the user vintage's local id
 * and vintage id, and the result returns to the log adapter's activity under request code 2012.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class ScannedAtClickListener implements View.OnClickListener {
  public final LogEntryAdapter host;
  public final UserVintage userVintage;

  public ScannedAtClickListener(LogEntryAdapter host, UserVintage userVintage) {
    this.host = host;
    this.userVintage = userVintage;
  }

  @Override
  public final void onClick(View view) {
    LogEntryAdapter host = this.host;
    UserVintage userVintage = this.userVintage;
    Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
    // The user vintage must be non-null; both extras are read from it without a check.
    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
    intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
    host.activity.startActivityForResult(intent, 2012);
  }
}
