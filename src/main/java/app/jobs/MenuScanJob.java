/*
 * Fetches the result of a menu scan by its id. Once the result is ready, it posts a MenuScanHolder
 * and reports the scan status to EventTracker. The job is persisted, needs a network, and runs in
 * its own group. A 204 reply means matching has not finished, so the job throws to let the queue's
 * retry handling run it again.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.analytics2.EventTracker;
import app.jobs.events.MenuScanHolder;

import retrofit2.Call;
import retrofit2.Response;

public class MenuScanJob extends BaseSoltatorJob {

    public static final String TAG = MenuScanJob.class.getSimpleName();
    public int scanId;

    public MenuScanJob(int scanId) {
        super(createParams(10));
        this.scanId = scanId;
    }

    private static Params createParams(int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.groupBy(MenuScanJob.class.getSimpleName());
        return jobParams;
    }

    @Override
    public void onRun() throws Throwable {
        final Call<MenuScanFull> scanFullCall = getRestApi().getMenuScan(scanId);
        Response<MenuScanFull> replyApiResponse = scanFullCall.execute();
        if (replyApiResponse.isSuccessful()) {
            // isSuccessful is true for every 2xx code, so the empty 204 reply must be told apart
            // here before the body is read.
            if (replyApiResponse.raw().code() == 204) {
                throw new Throwable("Photo matching is still pending...");
            }

            // Only non-204 successful replies reach this point; an unsuccessful reply ends the job
            // with no event.
            MenuScanFull scanReply = replyApiResponse.body();

            postEvent(new MenuScanHolder(scanReply));
            //Track done with menu scan.
            EventTracker.trackScanResult(scanReply.getStatus());

        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }
}
