/*
 * Fades an overlay view and the toolbar's white title and subtitle in as the details app bar
 * collapses. One alpha value, derived from the app-bar height still visible, drives all three.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.VintageDetailsActivity;

public final class VintageAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final VintageDetailsActivity activity;
    public final View overlayView;

    public VintageAppBarOffsetListener(VintageDetailsActivity activity, View overlayView) {
        this.activity = activity;
        this.overlayView = overlayView;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // This is the height still showing, since verticalOffset is 0 when expanded and negative
        // while collapsing.
        int visibleHeight = appBarLayout.getTotalScrollRange() + verticalOffset;
        if (visibleHeight < 400) {
            // Worked values: at visibleHeight 0, round(255)=255, (255-53)/75≈2.69, ln≈0.99, giving
            // alpha 252. At 100 the alpha is 155. At 200 the log is 0, and up to 399 a ratio at or
            // below 1 (or a NaN, which casts to 0) is clamped to 0.
            int alpha = Math.max((int) (Math.log((Math.round(Math.abs((visibleHeight - 400) / 400.0F) * 255.0F) - 53) / 75.0F)
                    * 255.0), 0);
            overlayView.setAlpha(alpha / 255.0F);
            activity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
            activity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            overlayView.setAlpha(0.0F);
            activity.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
            activity.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
        }
    }
}
