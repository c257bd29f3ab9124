/*
 * Shows the purchased items of one order as cart-style rows in an order history list, one row per
 * PurchaseItem. onBindViewHolder first resets every field of the reused CartItemViewHolder. It
 * then fills in the image, the winery name, the wine name with its vintage year, the bottle count,
 * the bottle size and an item total. Last, it shows a buy-again button when priceAvailabilities
 * holds a positive price for the vintage. Taps go to OrderItemClickListener and BuyAgainListener,
 * which get this adapter and the item; priceAvailabilities is public and mutable, so a value set
 * later takes effect on the next bind.
 */
package app.market.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.PurchaseItem;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.views.TextUtils;

import app.vintage.CartItemViewHolder;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.PriceTextHelper;
import app.market.actions.OrderHistoryUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import recycler.sections.ListItem;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class CartItemAdapter extends ListItem {

    /**
     * Used as the Context for string lookups when the vintage label is built, and passed on to the
     * click listeners through this adapter.
     */
    public final FragmentActivity activity;
    /**
     * Purchase items shown by this adapter.
     */
    public final List<PurchaseItem> purchaseItems;
    public final MerchantBackend  merchant;
    public final Currency         currency;
    public final String           sourceTag;
    /**
     * Picks where the item total comes from: true uses total_amount, false multiplies unit_price
     * by unit_count.
     */
    public final boolean          useTotalAmount;
    /**
     * Keyed by vintage id; while it is null, no row shows the buy-again button.
     */
    public       Map<Long,PriceAvailabilityBackend> priceAvailabilities;

    public CartItemAdapter( OrderHistoryAdapter orderHistoryAdapter, FragmentActivity activity,
                     List<PurchaseItem> purchaseItems, MerchantBackend merchant,
                     Currency currency, String tag, boolean useTotalAmount ) {
        super( orderHistoryAdapter );
        this.activity = activity;
        this.purchaseItems = purchaseItems;
        this.merchant = merchant;
        this.currency = currency;
        this.sourceTag = tag;
        this.useTotalAmount = useTotalAmount;
    }

    @Override
    public int getItemCount() {
        // One row per purchase item; an empty list gives no rows.
        return purchaseItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent ) {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        View itemView = inflater.inflate( R.layout.cart_item_binder, parent, false );
        return new CartItemViewHolder( itemView );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        // Every field is reset before data is applied, because holders are recycled and the later
        // steps only set values when the data exists. Without the reset, a row could show an
        // earlier item's winery, total or buy-again button.
        CartItemViewHolder orderItemHolder = (CartItemViewHolder) holder;
        orderItemHolder.wineImage.setImageResource( R.drawable.thumbnail_placeholder );
        orderItemHolder.invalidImage.setVisibility( View.GONE );
        orderItemHolder.wineCount.setVisibility( View.GONE );
        orderItemHolder.wineryName.setText( "" );
        orderItemHolder.wineName.setText( "" );
        orderItemHolder.bottleCountText.setVisibility( View.VISIBLE );
        orderItemHolder.bottleAmountText.setVisibility( View.VISIBLE );
        orderItemHolder.bottleCountText.setText( "" );
        orderItemHolder.bottleType.setText( "" );
        orderItemHolder.discountFromPrice.setVisibility( View.GONE );
        orderItemHolder.promoMessage.setVisibility( View.GONE );
        orderItemHolder.notAvailable.setVisibility( View.GONE );
        orderItemHolder.availableAt.setVisibility( View.GONE );
        orderItemHolder.removeButton.setVisibility( View.GONE );
        orderItemHolder.bottleCount.setVisibility( View.GONE );
        orderItemHolder.buyAgainButton.setVisibility( View.GONE );
        orderItemHolder.itemTotal.setText( "" );

        PurchaseItem item = purchaseItems.get( position );

        // Only rows with a vintage get a new click listener here.
        if ( item.vintage != null ) {
            orderItemHolder.contentContainer.setOnClickListener( new OrderItemClickListener( this, item, orderItemHolder ) );
        }

        // With no image URI, the placeholder set above stays in place.
        Uri vintageImage = OrderHistoryUtils.getVintageImageUri( item );
        if ( vintageImage != null ) {
            RequestCreator builder = Picasso.get().load( vintageImage );
            builder.placeholder( R.drawable.thumbnail_placeholder );
            builder.error( R.drawable.thumbnail_placeholder );
            builder.noFade();
            builder.fit();
            builder.centerCrop();
            builder.transform( PriceTextHelper.getTransformations() );
            builder.into( orderItemHolder.wineImage, null );
        }

        VintageBackend vintage = item.vintage;
        if ( vintage != null ) {
            WineBackend wine = vintage.wine;
            if ( wine != null ) {
                Winery winery = wine.winery;
                if ( winery != null ) {
                    orderItemHolder.wineryName.setText( winery.getName() );
                }
                orderItemHolder.wineName.setText( wine.getName() );
                TextView wineNameField = orderItemHolder.wineName;
                Vintage vintageBackend = item.vintage;
                Context context = activity;
                String year = vintageBackend.getYear();
                // The year picks the suffix, ignoring case. "U.V." adds nothing, "N.V." adds a
                // space and the localized n_v string, and any other value, such as "2015", gives a
                // label like "Wine Name 2015".
                if ( !"U.V.".equalsIgnoreCase( year ) ) {
                    if ( "N.V.".equalsIgnoreCase( year ) ) {
                        wineNameField.append( AppUtils.newBuilderWith( " " ).append( context.getString( com.soltator.views.R.string.n_v ) ).toString() );
                    } else {
                        wineNameField.append( " " + year );
                    }
                }
            }
        }

        orderItemHolder.bottleCountText.setText( Integer.toString( item.bottleCount ) );

        if ( item.price_listing != null && item.price_listing.getPrice() != null ) {
            // The bottle size name comes from the local database, looked up by the price's bottle
            // type id; if no row is found, the text stays empty.
            Volume mVolume = WineDatabaseHelper.getVolumeDao().load( item.price_listing.getPrice().getBottle_type_id() );
            if ( mVolume != null ) {
                orderItemHolder.bottleType.setText( mVolume.getName() );
            }
        }

        // Item total: the total amount, or the unit price times the unit count
        if ( currency != null && ( ( useTotalAmount && item.total_amount != null ) || ( !useTotalAmount && item.unit_price != null ) ) ) {
            // The condition above requires a currency and a non-null amount on the chosen path,
            // otherwise the total stays empty. With useTotalAmount false, a unit_price of 12.50
            // and a unit_count of 3 give 37.5, formatted in the order currency and the current
            // locale; with it true, total_amount is shown as it is.
            orderItemHolder.itemTotal.setText( TextUtils.avgPriceFormatterWithZeroes( useTotalAmount ? item.total_amount.doubleValue() : item.unit_price.multiply( BigDecimal.valueOf( (long) item.unit_count ) ).doubleValue(), currency, MainApplication.currentLocale ) );
        }

        // Buy again needs all of these: a loaded price map, a vintage with an entry in it, a wine
        // with a positive id, and a backend price amount above zero. The remove button is set to
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if ( priceAvailabilities != null && item.vintage != null && priceAvailabilities.get( item.vintage.getId() ) != null
                && item.vintage.wine != null && item.vintage.wine.getId() > 0L
                && PriceAvailabilityHelper.getBackendPriceAmount( priceAvailabilities.get( item.vintage.getId() ) ) > 0 ) {
            orderItemHolder.removeButton.setVisibility( View.INVISIBLE );
            orderItemHolder.buyAgainButton.setVisibility( View.VISIBLE );
            orderItemHolder.buyAgainButton.setOnClickListener( new BuyAgainListener( this, item ) );
        }
    }
}
