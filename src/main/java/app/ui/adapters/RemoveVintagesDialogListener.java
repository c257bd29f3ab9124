/*
 * Handles the positive button of the remove-multiple-vintages dialog. It queues a local delete job
 * for every UserVintage that matches the vintage id, then asks the cellar list for a delayed
 * refresh.
 */
package app.ui.adapters;

import android.content.DialogInterface;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.jobs.DeleteVintageLocallyJob;
import app.vintage.UserVintageUtils;

import org.greenrobot.greendao.query.QueryBuilder;

public final class RemoveVintagesDialogListener implements DialogInterface.OnClickListener {
    public final CellarWineList host;
    public final long vintageId;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CellarWineList cellarWineList = this.host;
        QueryBuilder<UserVintage> queryByVintageId = UserVintageUtils.queryByVintageId(this.vintageId);
        // A null query queues nothing, but the list is still refreshed.
        if (queryByVintageId != null) {
            for (UserVintage userVintage : queryByVintageId.list()) {
                MainApplication.sessionManager.addJob(new DeleteVintageLocallyJob(userVintage));
            }
        }
        // Runs after the jobs are queued, so the refresh can pick up the removals.
        cellarWineList.postDelayedUpdate();
    }

    public RemoveVintagesDialogListener(CellarWineList host, long vintageId) {
        this.host = host;
        this.vintageId = vintageId;
    }
}
