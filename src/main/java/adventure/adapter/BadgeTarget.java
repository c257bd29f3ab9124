/*
 * Receives the asynchronous Picasso result for an active adventure's badge and hands the bitmap to
 * the progress ring of the holder captured when the load began.
 */
package adventure.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public class BadgeTarget implements Target {

    public final ActiveAdventureAdapter adapter;
    public final ActiveAdventureAdapter.ActiveAdventureViewHolder viewHolder;

    public BadgeTarget(ActiveAdventureAdapter adapter, ActiveAdventureAdapter.ActiveAdventureViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        String tag = adapter.tag;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        String tag = adapter.tag;
        // The failure and prepare callbacks change nothing, so on failure the ring stays without a
        // bitmap.
        viewHolder.progress.setBitmap(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        String tag = adapter.tag;
    }
}
