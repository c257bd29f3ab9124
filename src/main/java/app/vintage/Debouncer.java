/*
 * Delivers only the last of a burst of string values to a callback after a quiet period, or at
 * once when asked.
 */
package app.vintage;

import java.util.Timer;
import java.util.TimerTask;

public class Debouncer {
    public final long delayMillis;
    public StringCallback callback;
    public Timer timer;

    public Debouncer(long delayMillis, StringCallback callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    /**
     * Each call cancels any pending delivery. With delayMillis 300, calls at 0 ms and 100 ms
     * deliver only the second value, at about 400 ms, on the Timer's own thread. Immediate calls
     * run the callback on the caller's thread.
     */
    public void schedule2(final String value, boolean immediate) {
        if(timer != null) {
            timer.cancel();
        }
        if(!immediate) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.onValue(value);
                }
            }, delayMillis);
        } else {
            callback.onValue(value);
        }
    }

    public interface StringCallback {
        void onValue(String value);
    }
}
