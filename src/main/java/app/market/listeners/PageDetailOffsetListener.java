/*
 * Fades the toolbar title in and the large header title out as the app bar collapses. The toolbar
 * title and subtitle use the computed alpha, and the header title and subtitle use 255 minus it,
 * so the two sets swap visibility.
 */
package app.market.listeners;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.PageDetailBaseActivity;

public final class PageDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PageDetailBaseActivity activity;

    public PageDetailOffsetListener(PageDetailBaseActivity pageDetailBaseActivity) {
        this.activity = pageDetailBaseActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        PageDetailBaseActivity pageDetailBaseActivity = this.activity;
        // Alpha grows linearly with scroll: 255 times the scrolled distance over the total scroll
        // range. For example, range 200 and offset -100 give 127.5, rounded to 128.
        int alpha = Math.round((float)(255 * 255) / (float)appBarLayout.getTotalScrollRange() / 255.0f * (float)(-verticalOffset));
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            alpha = 255;
        }
        if (alpha >= 255) {
            alpha = 255;
        }
        // Below 128 the toolbar text is hidden. From 128 to 249 a log curve maps 128 to 0, 200 to
        // about 171 and 249 to about 244, so the title appears only in the last half of the
        // collapse.
        if (alpha < 128) {
            alpha = 0;
        } else if (alpha < 250) {
            alpha = (int)(Math.log(((float)(alpha - 53) / 75.0f)) * 255.0);
        }
        pageDetailBaseActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        pageDetailBaseActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        TextView titleView = pageDetailBaseActivity.titleView;
        int inverse = 255 - alpha;
        titleView.setTextColor(Color.argb(inverse, 255, 255, 255));
        pageDetailBaseActivity.subTitleView.setTextColor(Color.argb(inverse, 255, 255, 255));
    }
}
