/*
 * Base for wine club bands built on BandAdapter that feed a MarketBandBinder. The row data
 * accessors default to null, 0 or false, and the scheme resource comes from getImageResId, which
 * subclasses can override. onCreateViewHolder delegates to createViewHolder, which replaces the
 * binder field with a new MarketBandBinder reading this object. The adapter the binder gets is the
 * public imageSource field, which is null until something assigns it.
 */
package app.market.band;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.views.BubblesTextureView;

import app.market.actions.MarketBandBinder;
import app.ui.adapters.PerfectBottleAdapter;
import app.sections.BandContext;

public abstract class GenericWineClubBinder<T> extends BandAdapter<T, MarketBandBinder.MarketBandViewHolder> implements MarketBandBinder.MarketBandData {
    /**
     * Holds only the binder from the latest createViewHolder call; earlier binders are dropped.
     */
    public MarketBandBinder binder;
    public PerfectBottleAdapter imageSource;

    public GenericWineClubBinder(BandContext context) {
        super(context);
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder createViewHolder(ViewGroup viewGroup) {
        binder = new MarketBandBinder(this);
        return binder.createViewHolder(viewGroup);
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public PerfectBottleAdapter getAdapter() {
        return imageSource;
    }

    @Override
    public Uri getBackgroundImageUri() {
        return null;
    }

    @Override
    public Uri getProfileImageUri() {
        return null;
    }

    @Override
    public int getProfileImageRes() {
        return 0;
    }

    @Override
    public boolean isBadgeVisible() {
        return false;
    }

    @Override
    public View.OnClickListener getProfileClickListener(ImageView imageView) {
        return null;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return null;
    }

    @Override
    public int getBackgroundResource() {
        return 0;
    }

    @Override
    public int getSchemeRes() {
        // Routes through getImageResId, so a subclass sets the scheme resource by overriding that
        // one method; by default both return 0.
        return getImageResId();
    }

    /** The bands' name for the scheme's icon. */
    public int getImageResId() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getFooter() {
        return null;
    }

    @Override
    public View.OnClickListener getFooterClickListener(ImageView imageView) {
        return null;
    }
}
