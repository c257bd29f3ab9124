/*
 * Registered as an activity lifecycle callback: each created activity's simple class name is
 * logged to the crash reporter, and its orientation is then fixed. VideoPlayActivity may rotate
 * freely by sensor, and every other activity is locked to portrait. The remaining callbacks
 * compute the class name and discard it.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.soltator.activities.VideoPlayActivity;

import app.services.crash.reporting.CrashReporter;

public class OrientationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass().getSimpleName();
        CrashReporter.getInstance().log(activity.getClass().getSimpleName());
        // Any exception from setRequestedOrientation is swallowed, so the activity keeps its
        // default orientation and creation is not interrupted.
        try {
            if (activity instanceof VideoPlayActivity) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e){}
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass().getSimpleName();

    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass().getSimpleName();

    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass().getSimpleName();

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass().getSimpleName();

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass().getSimpleName();

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass().getSimpleName();

    }
}
