/*
 * Checks that ThrottledClickListener passes the first click to onThrottledClick and drops a second
 * click that comes within its interval.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottledClickListenerTest {

    @Test
    public void dropsAClickThatFollowsTooSoon() {
        // A one-element array, so the anonymous listener can increment a counter it captures from
        // the enclosing method.
        int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        // 60_000 is wide enough that the back-to-back second click falls inside the interval.
        view.setOnClickListener(new ThrottledClickListener(60_000) {
            @Override
            public void onThrottledClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
    }
}
