/*
 * Handles a tap on the edit control of the vintage details. It reloads the user's vintage and
 * checks that the device is online and the record has a server id. It then logs an analytics event
 * naming where the screen was opened from and starts the edit screen for a result. The adapter
 * supplies the hosting activity and its intent; the user vintage is fixed when the listener is
 * built.
 */
package app.vintage.details;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.activities.EditWineActivity;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.vintage.TrackingSource;

import org.greenrobot.greendao.DaoException;
/**
 * Opens the edit screen for the user's own vintage from the details header.
 */
public final class EditUserVintageClickListener implements View.OnClickListener {
    /**
     * The adapter's activity is the one finished on a failed reload and the one that launches the
     * edit screen; its intent's FROM_SCREEN extra picks the tracking source.
     */
    public final VintageDetailsAdapter adapter;
    public final UserVintage userVintage;

    public EditUserVintageClickListener(VintageDetailsAdapter vintageDetailsAdapter, UserVintage userVintage) {
        this.adapter = vintageDetailsAdapter;
        this.userVintage = userVintage;
    }

    @Override
    public final void onClick(View view) {
        VintageDetailsAdapter adapter = this.adapter;
        UserVintage userVintage = this.userVintage;
        try {
            // Reloads the record from the database before the checks below. If that fails, the
            // screen starts closing, but the checks still run on the object already in memory.
            userVintage.refresh();
        } catch (DaoException e) {
            Log.e(VintageDetailsAdapter.TAG, "DaoException: " + e);
            adapter.activity.supportFinishAfterTransition();
        }
        // Editing needs a network connection and a server id. A record with only a local id gets
        // no edit screen.
        if (CheckoutUtils.isOnline() && userVintage.getId() != null) {
            // Reports "Scan" only when the launching intent marks the scan source. Any other
            // value, or none, is reported as "Wine list".
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_EDIT, "Vintage id", userVintage.getVintage_id(), "From", TrackingSource.SCAN.equals(adapter.activity.getIntent().getSerializableExtra("FROM_SCREEN")) ? "Scan" : "Wine list");
            Intent intent = new Intent(adapter.activity, EditWineActivity.class);
            // The local id is passed, not the server id.
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            // The edit screen's result returns to the activity's onActivityResult under request
            // code 2005, which the handler there has to match.
            adapter.activity.startActivityForResult(intent, 2005);
        }
    }
}
