/*
 * Callback whose stop() a Scheduler calls on the main thread when its delay ends.
 */
package app.sdk.service.common.lib.util.timer.callback;

/**
 * Called when a scheduler's delay has run out.
 */
public interface SchedulerCallback {
    void stop();
}
