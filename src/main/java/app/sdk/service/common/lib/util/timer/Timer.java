/*
 * Interface for timers that offer a start and a cancel operation.
 */
package app.sdk.service.common.lib.util.timer;

/**
 * A timer that can be started and cancelled.
 */
public interface Timer {
    void start();

    void cancel();
}
