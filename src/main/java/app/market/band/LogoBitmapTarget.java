/*
 * Picasso target that puts the loaded taste-profile logo on the view holder's set-preferences
 * button as its left compound drawable, wrapped with the band's activity resources. The prepare
 * and failure callbacks do nothing, so the icon set earlier stays if loading fails.
 */
package app.market.band;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class LogoBitmapTarget implements Target {
    public LogoBitmapTarget(WorksForYouBand worksForYouBand, WorksForYouBand.WorksForYouViewHolder viewHolder) {
        this.band = worksForYouBand;
        this.viewHolder = viewHolder;
    }

    public final WorksForYouBand.WorksForYouViewHolder viewHolder;

    public final WorksForYouBand band;

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        this.viewHolder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(this.band.activity.getResources(), bitmap), null, null, null);
    }

    @Override
    public void onBitmapFailed(Exception exc, Drawable drawable) {
    }
}
