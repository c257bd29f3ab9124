package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;

import o.a.a.a_2;

/**
 * Applies a blurred banner effect over the activity's root view.
 */
public final class ColoredBannerRunnable implements Runnable {
    public final BaseActivity activity;

    public ColoredBannerRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        try {
            a_2.b prepare = new a_2.b(baseActivity);
            prepare.e = true;
            int color = baseActivity.getColor(R.color.glass_bright_70);
            o.a.a.c.a_2 factor = prepare.c_3;
            factor.e = color;
            factor.c = 20;
            factor.d = 4;
            prepare.d_5 = true;
            prepare.b(baseActivity.rootView);
        } catch (Exception unused) {
        } catch (OutOfMemoryError e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
