package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import d.q.a.v_2;
import d.q.a.z_2;

import java.util.List;

public final class VintageListRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final List items;

    public VintageListRunnable(VintageDetailsActivity vintageDetailsActivity, List list) {
        this.activity = vintageDetailsActivity;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VintageDetailsActivity vintageDetailsActivity = this.activity;
        List list = this.items;
        // The width value is read but never used.
        vintageDetailsActivity.mainImage.getWidth();
        z_2 load = v_2.d().f(vintageDetailsActivity.mainImageUri);
        // c_3 and d_5 are set before the load is started, and the callback continues the postponed
        // transition.
        load.r(list);
        load.c_3 = true;
        load.d_5 = true;
        load.b();
        load.j(vintageDetailsActivity.mainImage, new VintagePostponedTransitionListener(vintageDetailsActivity));
    }
}
