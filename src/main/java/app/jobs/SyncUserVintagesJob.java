/*
 * Downloads the signed-in user's vintages from the server in pages of 100 and saves each page
 * inside one database transaction. The static method is recursive: a full page triggers a request
 * for the next offset, while a shorter or failed page ends the walk.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.UserVintageUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class SyncUserVintagesJob extends AbstractQueueJob {
    public static String TAG = SyncUserVintagesJob.class.getSimpleName();

    public SyncUserVintagesJob() {
        super("queue2", 2);
    }

    @Override
    public void onRun() throws Throwable {
        syncUserVintages(0);
    }

    public static void syncUserVintages(int offset) throws IOException {
        Response response2 = ApiClient.getInstance().getApi().getUserVintages(offset, 100).execute();
        if (response2.isSuccessful()) {
            List<UserVintageBackend> body = (List<UserVintageBackend>) response2.body();
            int i = 0;
            WineDatabaseHelper.beginTransaction();
            try {
                long currentTimeMillis = System.currentTimeMillis();
                for (UserVintageBackend userVintageBackend : body) {
                    UserVintageUtils.saveForUser(userVintageBackend, CoreApplication.getCurrentUserId(), true, false);
                    i++;
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                // Ending the transaction in finally rolls the page back if any save throws,
                // because the transaction is only marked successful after the whole loop.
                WineDatabaseHelper.database.endTransaction();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }

            // Both branches request offset + i. For example, 250 vintages are fetched at offsets
            // 0, 100 and 200, and the 50-item third page stops the walk.
            if (offset == 0) {
                if (i == 100) {
                    syncUserVintages(i);
                }
            } else if (i == 100) {
                syncUserVintages(offset + i);
            }
        }
    }
}
