/*
 * Opens MyCellarActivity for one user vintage when a view is tapped. It passes the vintage id as
 * "VINTAGE_ID" and the local id as "LOCAL_USER_VINTAGE_ID", and starts the activity from the
 * presenter's activity with request code 6000, so the result returns under that code.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class VintageClickListener2 implements View.OnClickListener {
    public final UserVintage userVintage;
    public final LogEntryAdapter presenter;

    public VintageClickListener2(LogEntryAdapter presenter, UserVintage userVintage){

        this.presenter = presenter;
        this.userVintage = userVintage;
    }

    @Override
    public final void onClick(View v) {
        LogEntryAdapter presenter = this.presenter;
        UserVintage userVintage = this.userVintage;
        Intent intent = new Intent(presenter.activity, MyCellarActivity.class);
        intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        presenter.activity.startActivityForResult(intent, 6000);
    }
}
