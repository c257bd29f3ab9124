/*
 * Confirms a PayPal payment by its id through the REST API and reports the order status as a
 * StatusHolder event keyed by that id. A successful response yields the returned order's status;
 * an unsuccessful one logs the error body and reports Status.Unknown, so an event is posted for
 * either HTTP outcome.
 */
package app.jobs;

import android.util.Log;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.jobs.events.StatusHolder;

public class ConfirmPayPalJob extends BaseJob {

    public String paymentId;
    public String logTag = ConfirmPayPalJob.class.getSimpleName();

    public ConfirmPayPalJob(String paymentId) {
        super(ConfirmPayPalJob.class.getSimpleName(), 2);
        this.paymentId = paymentId;
    }

    @Override
    public void onRun() throws Throwable {

        SoltatorGoRestInterface api = getRestApi();
        // An empty object is sent as the request payload.
        Object payload = new Object();
        retrofit2.Response response = api.confirmPayPalPayment(paymentId, payload).execute();
        Status status;

        if (response.isSuccessful()) {
            status = ((PurchaseOrderFull) response.body()).status;
            postEvent(new StatusHolder(paymentId, status));

        } else {
            Log.e(logTag, response.errorBody().string());
            status = Status.Unknown;
            postEvent(new StatusHolder(paymentId, status));
        }
    }
}
