/*
 * Cross-fades two sets of text as the app bar collapses. The toolbar title and subtitle fade in
 * while the expanded header title and subtitle fade out. One alpha value, derived from the scroll
 * offset, drives both, and the listener also records whether the bar is fully expanded.
 */
package app.listeners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.ExploreResultsActivity;

public final class ExploreAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ExploreResultsActivity activity;

    public ExploreAppBarOffsetListener(ExploreResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ExploreResultsActivity activity = this.activity;

        // The three steps reduce to 255 * -offset / totalScrollRange; with a range of 400 and an
        // offset of -200 this gives 127.5, which rounds to 128.
        float temp = 255f * 255f / appBarLayout.getTotalScrollRange();
        float temp1 = temp / 255f;
        float temp2 = temp1 * -offset;

        int alpha = Math.round(temp2);
        if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            alpha = 255;
        }
        if (alpha >= 255) {
            alpha = 255;
        }

        // Below 128 the toolbar text stays invisible. From 128 to 249 a log curve applies: 128
        // gives ln(75/75)=0, so 0, and 200 gives ln(147/75)*255, about 171.
        if (alpha < 128) {
            alpha = 0;
        } else if (alpha < 250) {
            alpha = (int) (Math.log(((float) (alpha - 53)) / 75f) * 255);
        }

        activity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        activity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));

        // The header text uses the complement 255 - alpha, so the two sets of text fade against
        // each other.
        activity.titleView.setTextColor(Color.argb((255 - alpha), 255, 255, 255));
        activity.subtitleView.setTextColor(Color.argb((255 - alpha), 255, 255, 255));

        // Only an offset of exactly zero counts as expanded.
        activity.appBarExpanded = offset == 0;
    }
}
