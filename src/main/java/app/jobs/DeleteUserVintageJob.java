/*
 * Deletes a user vintage on the server once the locally stored row has an id, and fails the run
 * while that id is still missing.
 */
package app.jobs;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class DeleteUserVintageJob extends AbstractQueueJob {
    public static final String TAG = DeleteUserVintageJob.class.getSimpleName();
    public final Long vintageId;

    public DeleteUserVintageJob(Long vintageId) {
        super(DeleteUserVintageJob.class.getSimpleName(), 2);
        this.vintageId = vintageId;
    }

    @Override
    public void onRun() throws Throwable {
        if (vintageId != null) {
            UserVintage userVintage;
            userVintage = WineDatabaseHelper.getUserVintageDao().load(vintageId);
            // With no local row there is nothing to delete, and the job ends successfully.
            if (userVintage == null) {
                return;
            }
            if (userVintage.getId() != null) {
                ApiClient.getInstance().getApi().deleteUserVintageStructure(userVintage.getId()).execute();
            } else {
                // Throwing makes this run fail; whether it is retried is left to the job queue.
                throw new Throwable("Wait for server user vintage id...");
            }
        }
    }
}
