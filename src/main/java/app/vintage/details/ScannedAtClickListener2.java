/*
 * A click handler that opens the place-of-scan screen for a user vintage. It chooses the online or
 * the offline screen depending on whether the network is available. Both screens are started from
 * the adapter's activity for a result with request code 2013.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.checkout.util.CheckoutUtils;

public final class ScannedAtClickListener2 implements View.OnClickListener {
    public final LogEntryAdapter adapter;
    public final UserVintage userVintage;

    public ScannedAtClickListener2(LogEntryAdapter adapter, UserVintage userVintage) {
        this.adapter = adapter;
        this.userVintage = userVintage;
    }

    @Override
    public final void onClick(View view) {
        LogEntryAdapter adapter = this.adapter;
        UserVintage userVintage = this.userVintage;
        // The online screen receives only the local user vintage id. The offline screen always
        // receives the local label id, and receives the local user vintage id only when the entry
        // already has a server id.
        if (CheckoutUtils.isNetworkAvailable()) {
            Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            adapter.activity.startActivityForResult(intent, 2013);
        } else {
            Intent intent = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
            if (userVintage.getId() != null) {
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            }
            intent.putExtra("local_label_id", userVintage.getLocal_label_id());
            adapter.activity.startActivityForResult(intent, 2013);
        }
    }
}
