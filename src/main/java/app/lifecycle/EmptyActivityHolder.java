/*
 * Holds an activity through ActivityRef; the shared EMPTY instance holds null, meaning no current
 * activity.
 */
package app.lifecycle;

import android.app.Activity;

import app.common.ActivityRef;

public class EmptyActivityHolder<T extends Activity> extends ActivityRef<T> {
    public static final EmptyActivityHolder<?> EMPTY = new EmptyActivityHolder<>(null);

    public EmptyActivityHolder(T activity) {
        super(activity);
    }
}
