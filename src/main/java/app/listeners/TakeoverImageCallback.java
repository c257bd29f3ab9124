/*
 * A Picasso fetch callback that starts the takeover on the main screen once an image preload ends,
 * using the banner pair chosen by its parent callback. Success and error do the same thing, so a
 * failed image load never blocks the takeover.
 */
package app.listeners;

import com.squareup.picasso.Callback;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;



public class TakeoverImageCallback implements Callback
{
    /**
     * The parent is held only to reach the main activity that startTakeover needs.
     */
    public final TakeoverBannerCallback parent;

    public final Banner sourceBanner;

    public final TakeoverBanner banner;

    public TakeoverImageCallback(TakeoverBannerCallback parent, TakeoverBanner banner, Banner sourceBanner)
    {
        this.parent = parent;
        this.banner = banner;
        this.sourceBanner = sourceBanner;
    }

    @Override
    public void onError(Exception e)
    {
        MainActivity.startTakeover(parent.activity, banner, sourceBanner);
    }

    @Override
    public void onSuccess()
    {
        MainActivity.startTakeover(parent.activity, banner, sourceBanner);
    }
}
