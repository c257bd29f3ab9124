/*
 * Runnable that passes the stored message to an ActionCallback under the fixed label "update user
 * failed".
 */
package app.vintage;

public final class FailureLogTask implements Runnable {
    public final CartManager.ActionCallback logger;
    public final String message;

    @Override
    public final void run() {
        logger.onResult("update user failed", message);
    }

    public FailureLogTask(CartManager.ActionCallback logger, String message) {
        this.logger = logger;
        this.message = message;
    }
}
