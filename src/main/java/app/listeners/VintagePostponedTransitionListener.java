/*
 * Picasso load callback for the vintage details main image that starts the screen's postponed
 * enter transition whether or not the image loads.
 */
package app.listeners;

import android.view.View;

import com.squareup.picasso.Callback;

import com.soltator.activities.VintageDetailsActivity;

public class VintagePostponedTransitionListener
    implements Callback
{
    public final VintageDetailsActivity activity;

    public void onError(java.lang.Exception exception)
    {
        // On error the image's visibility is left as it was, but the transition still starts, so
        // the screen does not stay waiting.
        activity.startPostponedEnterTransition();
    }

    public void onSuccess()
    {
        // The image is made visible before the transition starts.
        activity.mainImage.setVisibility(View.VISIBLE);
        activity.startPostponedEnterTransition();
    }

    public VintagePostponedTransitionListener(VintageDetailsActivity vintageDetailsActivity)
    {
        activity = vintageDetailsActivity;
    }
}
