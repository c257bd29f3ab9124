/*
 * Click listener for a single banner that calls its adapter's openLink with the banner captured at
 * bind time, so each bound cell gets its own instance.
 */
package adventure.bands;

import android.view.View;

import com.soltator.models.BannerGrid;

public final class BannerLinkClickListener implements View.OnClickListener {

    public final BannerGridBinder.BannerAdapter2 owner;
    public final BannerGrid.Banner banner;

    public BannerLinkClickListener(BannerGridBinder.BannerAdapter2 owner, BannerGrid.Banner banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.openLink(this.banner);
    }
}
