/*
 * Polls a purchase order until its status reaches one of three values, then posts the order id
 * with that status. The first run waits 3000 ms. Any other status throws, and the overridden
 * policy reruns the job after a fixed 3000 ms up to the retry limit of 3; after that, onCancel
 * posts the order id with a null status.
 */
package app.jobs;

import android.util.Log;

import com.soltator.jsonModels.PurchaseOrder;

import app.api.ApiClient;
import app.jobs.events.StatusHolder;

import com.birbit.android.jobqueue.RetryConstraint;

import retrofit2.Response;

public class PurchaseOrderStatusJob extends BaseSoltatorJob {
    public static final String TAG = PurchaseOrderStatusJob.class.getSimpleName();
    public String orderId;

    public PurchaseOrderStatusJob(String orderId) {
        super(PurchaseOrderStatusJob.class.getSimpleName(), 3000L);
        this.orderId = orderId;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.w(TAG, "Order status never became NEW");
        postEvent(new StatusHolder(orderId, null));
    }

    @Override
    public void onRun() throws Throwable {
        Response response = ApiClient.getInstance().getApi().getPurchaseOrder(orderId).execute();
        // An unsuccessful response ends the job without posting any event.
        if (response.isSuccessful()) {
            PurchaseOrder order = (PurchaseOrder) response.body();
            // statuses, by ordinal, that end the polling
            switch (order.status.ordinal()) {
                case 0:
                case 4:
                case 9:
                    postEvent(new StatusHolder(orderId, order.status));
                    break;
                default:
                    throw new Throwable("Status still not NEW...");
            }
        }
    }

    @Override
    public int getRetryLimit() {
        return 3;
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if (runCount >= maxRunCount) {
            return RetryConstraint.CANCEL;
        }

        RetryConstraint policy = new RetryConstraint(true);
        policy.setNewDelayInMs(3000L);
        return policy;
    }
}
