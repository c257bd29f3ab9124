/*
 * Runnable that carries the outcome of an item selection and reports it to a
 * CartManager.ItemSelectionCallback. It reports on whichever thread runs it.
 */
package app.vintage;

import app.jobs.events.SuccessEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
public final class ResultDispatcher implements Runnable {
    public final boolean success;
    public final CartManager.ItemSelectionCallback callback;
    public final Map params;
    public final String errorCode;
    public final String errorMessage;

    @Override
    public final void run() {
        boolean success = this.success;
        CartManager.ItemSelectionCallback callback = this.callback;
        Map params = this.params;
        String errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        // On success, a SuccessEvent is posted to the default EventBus before onSuccess is called.
        // On failure, only onError runs, with params, errorCode and errorMessage, and no event is
        // posted.
        if (success) {
            EventBus.getDefault().post(new SuccessEvent());
            callback.onSuccess(params);
        } else {
            callback.onError(params, errorCode, errorMessage);
        }
    }

    /**
     * All values are stored unchanged. errorCode and errorMessage are read only when success is
     * false.
     */
    public ResultDispatcher(boolean success, CartManager.ItemSelectionCallback callback, Map params, String errorCode, String errorMessage) {
        this.success = success;
        this.callback = callback;
        this.params = params;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
