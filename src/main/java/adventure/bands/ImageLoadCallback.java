/*
 * Picasso callback that hides an image holder's placeholder and progress bar once a load ends, on
 * success and on error alike, so the spinner does not stay up after a failed load.
 */
package adventure.bands;

import android.view.View;

public class ImageLoadCallback implements com.squareup.picasso.Callback
{
    
    public final ImageBinder binder;
    public final ImageBinder.ImageViewHolder holder;
    
    public ImageLoadCallback(ImageBinder binder, ImageBinder.ImageViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }
    
    @Override
    public void onError(final Exception error) {
        
        holder.loadingView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        
        holder.loadingView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }
    
}
