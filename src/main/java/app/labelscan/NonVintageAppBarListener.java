/*
 * Fades the toolbar title and subtitle of the non-vintage label screen in as its app bar
 * collapses, and records whether the bar is fully expanded. On each offset change the listener
 * writes a white text colour whose alpha grows linearly from 0 when expanded to 255 when fully
 * collapsed.
 */
package app.labelscan;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.winedetails.NonVintageLabelActivity;

public final class NonVintageAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        NonVintageLabelActivity activity = this.activity;
        // Fade the toolbar title in as the app bar collapses
        int alpha = Math.round(65025.0F / (float)appBarLayout.getTotalScrollRange() / (float)255 * (float)-verticalOffset);
        // With a scroll range of 400 and an offset of -200, the line above gives 65025 / 400 / 255
        // * 200 = 127.5, rounded to 128; once the offset reaches the full range, alpha is forced
        // to 255.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            alpha = 255;
        }

        if (alpha >= 255) {
            alpha = 255;
        }

        activity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        activity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        // True only at an offset of exactly zero, so any partial collapse counts as not expanded.
        activity.appBarExpanded = verticalOffset == 0;
    }

    public NonVintageAppBarListener(NonVintageLabelActivity activity) {
        this.activity = activity;
    }

    public final NonVintageLabelActivity activity;
}
