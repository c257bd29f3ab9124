/*
 * Cancels a purchase order on the server and then reports the new status to listeners. onRun fills
 * a cancel body with Status.Cancelled and a fixed cancellation type, sends it for the stored order
 * and account, and only after that call returns posts a StatusHolder on the default EventBus.
 */
package app.jobs;

import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;

import app.jobs.events.StatusHolder;

import org.greenrobot.eventbus.EventBus;

public class CancelPurchaseOrderJob extends AbstractQueueJob {

    public final String accountId;
    public String purchaseOrderId;

    public CancelPurchaseOrderJob(String purchaseOrderId, String accountId) {
        super(CancelPurchaseOrderJob.class.getSimpleName(), 2);
        this.purchaseOrderId = purchaseOrderId;
        this.accountId = accountId;
    }

    @Override
    public void onRun() throws Throwable {
        final PurchaseOrderCancelBody purchaseOrderCancelBody = new PurchaseOrderCancelBody();
        final Status status = Status.Cancelled;
        purchaseOrderCancelBody.status = status;
        purchaseOrderCancelBody.cancellation_type_id = 5;
        // execute() runs synchronously on the job thread, so the event below is posted only after
        // the request has returned without throwing.
        getRestApi().updatePurchaseOrder(purchaseOrderId, accountId, purchaseOrderCancelBody).execute();
        EventBus.getDefault().post(new StatusHolder(purchaseOrderId, status));
    }
}
