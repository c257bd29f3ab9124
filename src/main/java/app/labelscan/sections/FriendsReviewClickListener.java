/*
 * Click handler that opens the friends-review screen for request code 20011. It passes the
 * section's vintage id and, when known, its user vintage local id.
 */
package app.labelscan.sections;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.FriendsReviewActivity;
import com.soltator.activities.VintageDetailsActivity;

public final class FriendsReviewClickListener implements  View.OnClickListener {
    public final FriendsReviewsSection detailsHost;

    public FriendsReviewClickListener(FriendsReviewsSection detailsHost) {
        this.detailsHost = detailsHost;
    }

    @Override
    public final void onClick( View view) {
        FriendsReviewsSection host = this.detailsHost;
        Bundle extras = new Bundle();
        if (host.userVintageLocalId != null) {
            extras.putLong("LOCAL_USER_VINTAGE_ID", ((long)host.userVintageLocalId));
        }
        // Unlike the user vintage id, the vintage id is always put, so the section needs one set.
        extras.putLong("VINTAGE_ID", host.vintageId);
        ((VintageDetailsActivity)host.host).startActivityForResultWithBundle(FriendsReviewActivity.class, extras, 20011);
    }
}
