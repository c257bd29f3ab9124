package app.vintage;

import app.jobs.events.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Action to be executed after the application has processed the result of contacting the backend.
 */
public final class ResultCallbackTask implements Runnable {

    public final boolean success;
    public final CartManager.ActionCallback callback;
    public final String message;
    public final String errorMessage;

    public ResultCallbackTask(
            boolean success,
            CartManager.ActionCallback callback,
            String message,
            String errorMessage) {
        this.success = success;
        this.callback = callback;
        this.message = message;
        // the passed error message is not kept
        this.errorMessage = null;
    }

    @Override
    public void run() {
        // Success posts a sticky event so subscribers that register later still see the update,
        // then calls onCancel rather than onResult.
        if (success) {
            EventBus.getDefault().postSticky(new CartUpdatedEvent());
            callback.onCancel();
        } else {
            callback.onResult(message, errorMessage);
        }
    }
}
