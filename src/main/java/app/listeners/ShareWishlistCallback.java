package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.activities.ShareWishlistBaseActivity;

import d.s.e.a.a.v.o_2;

/**
 * Share callback that does nothing on success and only logs failures.
 */
public class ShareWishlistCallback implements w.f<o_2> {
    public ShareWishlistCallback(ShareWishlistActivity activity) {
    }

    @Override
    public void w(w.d_2<o_2> call, w.a0_2<o_2> response) {
    }

    @Override
    public void k(w.d_2<o_2> call, Throwable t) {
        Log.e(ShareWishlistBaseActivity.TAG, "error: ", t);
    }
}
