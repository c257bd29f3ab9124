/*
 * Runnable that delivers a cart update outcome to a CartListenerMarker. UpdateCartTask builds it
 * and runs it on the activity's UI thread.
 */
package app.vintage;

import app.jobs.events.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
public final class OrderCompletionTask implements Runnable {
    public final boolean succeeded;
    public final CartManager.CartListenerMarker callback;
    public final String errorCode;
    public final String errorMessage;

    @Override
    public final void run() {
        // On success it posts CartUpdatedEvent on the default EventBus before calling onSuccess,
        // so subscribers see the update first. On failure nothing is posted, and the code and
        // message are passed on unchanged.
        if (this.succeeded) {
            EventBus.getDefault().post(new CartUpdatedEvent());
            callback.onSuccess();
        } else {
            callback.onFailure(this.errorCode, this.errorMessage);
        }

    }

    public OrderCompletionTask(boolean succeeded, CartManager.CartListenerMarker callback, String errorCode, String errorMessage) {
        this.succeeded = succeeded;
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
