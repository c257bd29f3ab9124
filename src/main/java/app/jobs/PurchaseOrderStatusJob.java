package app.jobs;

import android.util.Log;

import com.soltator.jsonModels.PurchaseOrder;

import app.api.ApiClient;
import app.jobs.events.StatusHolder;

import d.e.a.a.s_2;

import w.a0_2;

/**
 * Polls an order every 3 seconds, up to 3 runs, until it reaches an ending status.
 */
public class PurchaseOrderStatusJob extends BaseSoltatorJob {
    public static final String TAG = PurchaseOrderStatusJob.class.getSimpleName();
    public String orderId;

    public PurchaseOrderStatusJob(String orderId) {
        super(PurchaseOrderStatusJob.class.getSimpleName(), 3000L);
        this.orderId = orderId;
    }

    @Override
    public void h(int cancelReason, Throwable throwable) {
        Log.w(TAG, "Order status never became NEW");
        postEvent(new StatusHolder(orderId, null));
    }

    @Override
    public void j() throws Throwable {
        a0_2 response = ApiClient.getInstance().getApi().getPurchaseOrder(orderId).a();
        if (response.a()) {
            PurchaseOrder order = (PurchaseOrder) response.b;
            // statuses, by ordinal, that end the polling
            switch (order.status.ordinal()) {
                case 0:
                case 4:
                case 9:
                    postEvent(new StatusHolder(orderId, order.status));
                    break;
                default:
                    // Throwing retries the poll; after the last run cancellation posts a null
                    // status.
                    throw new Throwable("Status still not NEW...");
            }
        }
    }

    @Override
    public int a() {
        return 3;
    }

    @Override
    public s_2 k(Throwable throwable, int runCount, int maxRunCount) {
        if (runCount >= maxRunCount) {
            return s_2.e;
        }

        // Fixed 3 second delay for every retry, unlike the doubling backoff in the base class.
        s_2 policy = new s_2(true);
        policy.b = 3000L;
        return policy;
    }
}
