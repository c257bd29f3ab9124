/*
 * Click listener that drops clicks arriving within minIntervalMillis of the previous click (1000
 * ms by default) and passes the rest to onThrottledClick.
 */
package app.core;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime;
    public final long minIntervalMillis;

    public ThrottledClickListener() {
        this(1000);
    }

    public ThrottledClickListener(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    public abstract void onThrottledClick(View v);

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        // Updated even for dropped clicks, so taps 800 ms apart keep being dropped after the first
        // one.
        lastClickTime = now;
        if (interval <= minIntervalMillis) {
            return;
        }
        onThrottledClick(v);
    }
}
