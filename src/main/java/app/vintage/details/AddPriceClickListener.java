/*
 * Starts the add-price screen for one logged user vintage, passing the caller tag, the vintage's
 * local label id and, when it has a remote id, its local user-vintage id. The result comes back to
 * the log adapter's activity under request code 2010.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.AddPriceActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class AddPriceClickListener implements View.OnClickListener {
  public final LogEntryAdapter host;
  public final UserVintage userVintage;

  public AddPriceClickListener(LogEntryAdapter host, UserVintage userVintage) {
    this.host = host;
    this.userVintage = userVintage;
  }

  @Override
  public final void onClick(View view) {
    LogEntryAdapter host = this.host;
    UserVintage userVintage = this.userVintage;
    Intent intent = new Intent(view.getContext(), AddPriceActivity.class);
    intent.putExtra("from", "AnalyzingActivity");
    // The local user-vintage id is sent only when the remote id is set; with a null remote id the
    // screen gets just the label id.
    if (userVintage.getId() != null) {
      intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
    }

    intent.putExtra("local_label_id", userVintage.getLocal_label_id());
    host.activity.startActivityForResult(intent, 2010);
  }
}
