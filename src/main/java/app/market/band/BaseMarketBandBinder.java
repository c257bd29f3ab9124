/*
 * Supplies the default data a market band row needs from a MarketBandBinder. Every image,
 * listener, scheme and text accessor returns null, 0 or false, so a subclass overrides only the
 * ones its band shows. Each createViewHolder call builds a fresh MarketBandBinder around this
 * object, which then reads these accessors back as its MarketBandData. The band's row count stays
 * zero until the inherited adapter field is set.
 */
package app.market.band;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.views.BubblesTextureView;

import app.market.actions.MarketBandBinder;
import app.ui.adapters.PerfectBottleAdapter;
import app.recycler.binding.AdapterConfig;

public abstract class BaseMarketBandBinder extends VintageListSection<MarketBandBinder.MarketBandViewHolder> implements MarketBandBinder.MarketBandData {

    public BaseMarketBandBinder(AdapterConfig config) {
        super(config);
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder createViewHolder(ViewGroup viewGroup) {
        // A new binder is made on every call and is not kept, so nothing here holds the binder
        // once the view holder exists.
        MarketBandBinder binder = new MarketBandBinder(this);
        return binder.createViewHolder(viewGroup);
    }

    @Override
    public void bindViewHolder(MarketBandBinder.MarketBandViewHolder marketBandViewHolder, int position) {

    }

    /** A band's row shows once its wines are in (setupAdapter); the list redraws then (reset). */
    @Override
    public int getItemCount() {
        return adapter != null ? super.getItemCount() : 0;
    }

    @Override
    public PerfectBottleAdapter getAdapter() {
        // Returns the inherited field as it is, so the result is null until the field is set;
        // getItemCount checks the same field to decide whether the row appears.
        return adapter;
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
