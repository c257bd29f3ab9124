/*
 * Fades an image as the app bar collapses, using the fraction of the scroll range already used.
 */
package app.market.listeners;

import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.ReferralCodeActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ImageView imageView;

    public AppBarOffsetListener(ImageView imageView) {
        this.imageView = imageView;
    }


    @Override
    public final void onOffsetChanged(AppBarLayout bar, int velocity) {
        ImageView imageView = this.imageView;
        int DEFAULT_VALUE = ReferralCodeActivity.DEFAULT_VALUE;
        // Offset 0 gives the log of a negative number, which is NaN and casts to 0, so alpha is
        // 255; full collapse gives ln(202/75) times 255, about 252, so alpha is 3. Alpha stays 255
        // until about half the range is scrolled.
        imageView.setImageAlpha(255 - Math.max((int) (Math.log(
                (Math.round(
                        Math.abs(
                                (float) velocity / bar.getTotalScrollRange()
                        ) * 255.0F
                ) - 53) / 75.0F
        ) * 255.0), 0));
    }
}
