/*
 * As the app bar collapses, fades the toolbar title and subtitle in and the logo out. The logo
 * always gets 255 minus the text alpha.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.WinerySponsorshipActivity;

public final class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {

    public final ImageView logoView;

    public final Toolbar toolbar;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        Toolbar toolbar = this.toolbar;
        ImageView imageView = this.logoView;
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int flagProguardKeep = WinerySponsorshipActivity.FLAG_NONE;
        // The collapsed fraction is scaled to 0–255 and put through a log curve, so text stays
        // hidden until half collapse. At fraction 0.5 the value rounds to 128, and (128−53)/75 = 1
        // gives log 0 = 0. At full collapse, 255 gives log(202/75) ≈ 0.99, times 255 ≈ 252.
        int fadeAlpha = (int) (Math.log((Math.round(Math.abs((float) offset / totalScrollRange) * 255.0f) - 53) / 75.0f) * 255.0d);
        // Below half collapse the log is negative, negative infinity or NaN (NaN casts to 0), so
        // the max keeps alpha at 0 or above.
        int alpha = Math.max(fadeAlpha, 0);
        toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        imageView.setImageAlpha(255 - alpha);
    }

    public ToolbarFadeListener(Toolbar toolbar, ImageView imageView) {
        this.toolbar = toolbar;
        this.logoView = imageView;
    }
}
