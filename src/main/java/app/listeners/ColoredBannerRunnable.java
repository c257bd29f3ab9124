/*
 * Blurs the activity's root view and lays a translucent bright tint over it as a task that can be
 * posted. Ordinary exceptions thrown during the blur are dropped, while running out of memory is
 * reported to Crashlytics instead of crashing the app.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;

import jp.wasabeef.blurry.Blurry;

public final class ColoredBannerRunnable implements Runnable {
    public final BaseActivity activity;

    public ColoredBannerRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        try {
            int color = baseActivity.getColor(R.color.glass_bright_70);
            // Sampling 4 shrinks the captured image before blurring to keep the bitmap small;
            // async() moves the work off the calling thread and animate() fades the result in.
            Blurry.with(baseActivity).async().color(color).radius(20).sampling(4).animate()
                    .onto(baseActivity.rootView);
        } catch (Exception unused) {
        } catch (OutOfMemoryError e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
