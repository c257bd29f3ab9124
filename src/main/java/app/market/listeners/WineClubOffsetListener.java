/*
 * Fades the wine club header chrome in as its app bar collapses, using the same alpha curve as the
 * page detail listener. The value is linear in scroll, zero below 128, logarithmic up to 249 and
 * unchanged from 250. The toolbar title and subtitle, the status bar tint and the toolbar
 * background all take that alpha.
 */
package app.market.listeners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class WineClubOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final WineClubSubscriptionManagementActivity activity;

    public WineClubOffsetListener(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        int alpha = Math.round((float)(255 * 255) / (float)appBarLayout.getTotalScrollRange() / 255.0f * (float)(-verticalOffset));
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            alpha = 255;
        }
        if (alpha >= 255) {
            alpha = 255;
        }
        if (alpha < 128) {
            alpha = 0;
        } else if (alpha < 250) {
            alpha = (int)(Math.log(((float)(alpha - 53) / 75.0f)) * 255.0);
        }
        wineClubSubscriptionManagementActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        wineClubSubscriptionManagementActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        // The status bar keeps a fixed color and only its alpha follows the scroll, so it is
        // transparent while expanded and opaque once fully collapsed.
        wineClubSubscriptionManagementActivity.getWindow().setStatusBarColor(Color.argb(alpha, 182, 18, 39));
        // The background uses the same value as a fraction, so alpha 171 gives about 0.67.
        wineClubSubscriptionManagementActivity.toolbarBackground.setAlpha((float)alpha / 255.0f);
    }
}
