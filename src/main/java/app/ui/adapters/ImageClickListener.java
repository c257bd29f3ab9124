/*
 * Handles a tap on a MediaAdapter row: it reads the holder's current adapter position, takes the
 * Img at that position from the adapter's images, and passes its content URL to the adapter's
 * activity when that activity implements MediaStoreFragment.MediaStoreCallback.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.fragments.MediaStoreFragment;
import com.soltator.models.Img;

public final class ImageClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.MediaViewHolder holder;

    @Override
    public final void onClick(View view) {
        MediaAdapter this_ = this.adapter;
        MediaAdapter.MediaViewHolder vh = this.holder;
        int position = vh.getAdapterPosition();
        // A negative position means the holder has no adapter position, so the tap is ignored.
        if (position < 0) {
            return;
        }
        Img img = this_.images.get(position);
        img.getContentUrl();
        if (this_.activity instanceof MediaStoreFragment.MediaStoreCallback) {
            ((MediaStoreFragment.MediaStoreCallback) this_.activity).onImageSelected(img.getContentUrl());
        }
    }

    public ImageClickListener(MediaAdapter adapter, MediaAdapter.MediaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
