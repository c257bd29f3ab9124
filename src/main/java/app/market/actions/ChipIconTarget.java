/*
 * A Picasso target that puts a downloaded bitmap into a CaseViewHolder's average rating chip as
 * its icon. It uses the activity's resources to wrap the bitmap and to turn 30dp into pixels for
 * the icon size.
 */
package app.market.actions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.soltator.views.ViewUtils;

/**
 * Image target that sets a loaded bitmap as the icon of the holder's average rating chip.
 */
public final class ChipIconTarget implements com.squareup.picasso.Target {
    public final CaseViewHolder holder;
    public final Activity activity;

    public ChipIconTarget(final CaseViewHolder holder, final Activity activity) {
        this.holder = holder;

        this.activity = activity;
    }

    /**
     * No placeholder is shown, so the chip keeps its current icon while the image loads.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        // Wrapping the bitmap with the activity's resources gives the drawable the screen density.
        this.holder.avgRatingChip.setChipIcon(new BitmapDrawable(activity.getResources(), bitmap));

        // Zero start padding puts the icon right at the chip's leading edge.
        this.holder.avgRatingChip.setChipStartPadding(0);

        this.holder.avgRatingChip.setChipIconSize(ViewUtils.dipToPixelNew(activity, 30f));
    }

    /**
     * On failure the chip is left unchanged.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }
}
