package app.market.listeners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

/**
 * Fades in the toolbar text, status bar and toolbar background together as the app bar collapses.
 */
public final class WineClubOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final WineClubSubscriptionManagementActivity activity;

    public WineClubOffsetListener(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int n) {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        // Same mapping as the page detail header: 255 / range × scrolled distance, clamped to 255
        // below.
        int n2 = Math.round((float)(255 * 255) / (float)appBarLayout.getTotalScrollRange() / 255.0f * (float)(-n));
        if (Math.abs(n) >= appBarLayout.getTotalScrollRange()) {
            n2 = 255;
        }
        if (n2 >= 255) {
            n2 = 255;
        }
        // Under 128 everything stays transparent; 128..249 follows log((a-53)/75)·255, starting at
        // 0 for 128.
        if (n2 < 128) {
            n2 = 0;
        } else if (n2 < 250) {
            n2 = (int)(Math.log(((float)(n2 - 53) / 75.0f)) * 255.0);
        }
        wineClubSubscriptionManagementActivity.toolbar.setTitleTextColor(Color.argb(n2, 255, 255, 255));
        wineClubSubscriptionManagementActivity.toolbar.setSubtitleTextColor(Color.argb(n2, 255, 255, 255));
        wineClubSubscriptionManagementActivity.getWindow().setStatusBarColor(Color.argb(n2, 182, 18, 39));
        // View alpha takes 0..1, so the 0..255 value is divided by 255.
        wineClubSubscriptionManagementActivity.toolbarBackground.setAlpha((float)n2 / 255.0f);
    }
}
