/*
 * One-shot timer on the main thread. start() posts this Runnable on a Handler for the main looper
 * with the configured delay, run() calls the callback's stop(), and cancel() removes any pending
 * post. It is made through its Builder, whose fields are copied once at construction.
 */
package app.sdk.service.common.lib.util.timer;

import android.os.Handler;
import android.os.Looper;

import app.sdk.service.common.lib.util.timer.callback.SchedulerCallback;

/**
 * Calls its callback's stop() on the main thread delayMillis after start(), unless cancelled first.
 */
public class Scheduler implements Timer, Runnable {
    public final long delayMillis;
    public final SchedulerCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Scheduler(Builder builder) {
        this.delayMillis = builder.delayMillis;
        this.callback = builder.callback;
    }

    @Override
    public void start() {
        // A second start without cancel posts again, and stop() then runs once for each post.
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void cancel() {
        // removeCallbacks drops every pending post of this Runnable, so one cancel also undoes
        // repeated starts.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A Scheduler built without a callback throws NullPointerException here, on the main
        // thread.
        callback.stop();
    }

    public static class Builder {
        public long delayMillis;
        public SchedulerCallback callback;

        public Scheduler build() {
            return new Scheduler(this);
        }
    }
}
