/*
 * Click handler that casts the friends section's host to a UserVintageListener and calls
 * onVcPriceChanged on it with null and false.
 */
package app.labelscan.sections;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

public final class RefreshClickListener implements  View.OnClickListener {
    public final FriendsReviewsSection detailsHost;

    public RefreshClickListener(FriendsReviewsSection detailsHost) {
        this.detailsHost = detailsHost;
    }

    @Override
    public final void onClick( View view) {
        ((d.v.callbacks.UserVintageListener)this.detailsHost.host).onVcPriceChanged(null, false);
    }
}
