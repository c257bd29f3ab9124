/*
 * Band that invites the user to add more bottles from one merchant, built on the generic wine club
 * binder. Its data load always reports an error through the callback. The display getters read the
 * merchant field and the first vintage of imageSource, so both must be set before the band is
 * drawn. Binding is delegated to the shared binder, and creating a view holder logs a show event.
 */
package app.market.band2;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import app.market.band.GenericWineClubBinder;
import app.vintage.VintageHelper;
import app.sections.BandContext;

import java.io.IOException;
import java.io.Serializable;

public class MerchantCompleteCartBand extends GenericWineClubBinder
{
    /**
     * Merchant whose name and wine image fill the band; it must be non-null before getTitle or
     * getProfileImageUri run.
     */
    public Merchant merchant;
    public long merchantId;
    public final FragmentActivity activity;

    public MerchantCompleteCartBand(BandContext context, FragmentActivity fragmentActivity) {
        super(context);
        activity = fragmentActivity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.ADD_MORE_FROM_MERCHANT;
    }

    @Override
    public void handleError(BandCallback bandCallback) throws IOException
    {
        // No data is loaded here; every call ends in onError.
        bandCallback.onError();
    }

    @Override
    public MarketBandViewHolder onCreateViewHolder(ViewGroup viewGroup)
    {
        MarketBandViewHolder createViewHolder = super.onCreateViewHolder(viewGroup);
        Serializable[] payload = {"Band type", "Complete your cart from merchant"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND, payload);
        return createViewHolder;
    }

    @Override
    public Uri getBackgroundImageUri() {
        // Background shows the bottle image of the first vintage in imageSource, so that list must
        // not be empty.
        return VintageHelper.getBottleImageUri(imageSource.getVintages().get(0));
    }

    @Override
    public Uri getProfileImageUri() {
        // Returns null when the merchant has no wine image or that image has no medium square
        // variation.
        if (merchant.getWineImage() == null || merchant.getWineImage().getVariation_medium_square() == null) {
            return null;
        }
        return merchant.getWineImage().getVariation_medium_square();
    }

    @Override
    public String getTitle() {
        // The merchant name fills the format argument of the title string.
        return activity.getString(R.string.add_more_from_merchant_binder_title, new Object[]{merchant.getName()});
    }

    @Override
    public View.OnClickListener getProfileClickListener(ImageView imageView) {
        // The profile click gets a shopping-cart listener built from this band; the image view is
        // not passed on.
        return new ShoppingCartClickListener(this);
    }

    @Override
    public String getFooter() {
        return activity.getString(R.string.add_more_from_merchant_binder_footer);
    }

    @Override
    public int getProfileImageRes() {
        return R.drawable.thumbnail_placeholder_square;
    }

    /**
     * The footer click gets a merchant-logo listener that receives both this band and the image
     * view.
     */
    @Override
    public View.OnClickListener getFooterClickListener(ImageView imageView) {
        return new MerchantLogoClickListener(this, imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MarketBandViewHolder marketBandViewHolder = (MarketBandViewHolder) viewHolder;
        // The position is not used; the shared binder fills the holder from the band's own state.
        binder.bindViewHolder(marketBandViewHolder);
    }

    @Override
    public String getBandTitle() {

        return "Complete your cart from merchant";
    }

    public interface Marker
    {
        /** The merchant's bottles are loaded into the band. */
        void onAddMoreRequested();
    }
}
