/*
 * Shows a shopping cart in a RecyclerView: one row per cart item, then one row per sold-out
 * vintage id. Cart rows are ordered by getOrderedItem, with valid items first and invalid ones
 * after. onBindViewHolder uses that order to decide whether a position is a cart row or, once
 * getOrderedItem returns null, a sold-out row whose vintage is read from the local database. Each
 * bind first resets the recycled row, then fills name, image, prices and quantity, dims and tints
 * rows that can't be bought, and wires the overflow action through CheckoutUtils with one remove
 * dialog shared by all rows. getItemCount and the binder both read the mutable cart field, so
 * replacing it changes counts and rows together.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.vintage.CartCallback;
import app.vintage.CartEventListener;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;




import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.List;

/**
 * Positions 0..n-1 are the n cart items and n..n+m-1 the m sold-out ids; every row uses
 * CartViewHolder, which onBindViewHolder casts to.
 */
public class CartAdapter extends RecyclerView.Adapter {

    @NonNull public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final CartCallback cartTracker;
    public final QuantityPickerBottomSheetDialogFragment.QuantityPickerActions listener;
    /**
     * Built once in the constructor and passed to every bindCartItemClick call, so all rows share
     * one dialog instance.
     */
    @NonNull public final AlertDialog removeDialog;
    public final TrackingSource priceFormatter;
    public final CartEventListener cartEventSink;

    /**
     * May be null, as the shorter constructor passes; getItemCount then counts cart items only,
     * and the sold-out branch of onBindViewHolder indexes into this list.
     */
    public final List<Long> soldOutVintageIds;

    /**
     * Read on every getItemCount and bind; null counts as an empty cart.
     */
    public CartBackend cart;
    /**
     * One map shared by all rows and passed to CheckoutUtils.showMerchantAvailability for each
     * unavailable row, so its contents outlive single binds.
     */
    public final HashMap<Long, Integer> vintageCounts = new HashMap<>();

    /**
     * Delegates with no sold-out ids and no event sink, so only cart rows are shown.
     */
    public CartAdapter(@NonNull FragmentActivity activity,
                       FragmentManager fragmentManager,
                       CartCallback cartTracker,
                       QuantityPickerBottomSheetDialogFragment.QuantityPickerActions listener,
                       CartBackend cart, 
                       TrackingSource priceFormatter) {
        this(activity, fragmentManager, cartTracker, listener, cart, priceFormatter, null, null);
    }

    public CartAdapter(@NonNull FragmentActivity activity,
                       FragmentManager fragmentManager,
                       CartCallback cartTracker,
                       QuantityPickerBottomSheetDialogFragment.QuantityPickerActions listener,
                       CartBackend cart,
                       TrackingSource priceFormatter,
                       List<Long> soldOutVintageIds,
                       CartEventListener cartEventSink) {

        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.cartTracker = cartTracker;
        this.cart = cart;
        this.priceFormatter = priceFormatter;

        // The dialog only gets its style and message here; no buttons or actions are set in this
        // class.
        final AlertDialog.Builder adb = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        adb.setMessage(R.string.remove_wine_question_mark);
        removeDialog = adb.create();

        this.soldOutVintageIds = soldOutVintageIds;
        this.cartEventSink = cartEventSink;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final CartViewHolder holder = new CartViewHolder(LayoutInflater.from(viewGroup.getContext())
                                                  .inflate(R.layout.item_buying_context_bottle,
                                                           viewGroup,
                                                           false));
        // Listeners are attached once per holder rather than on each bind, and get the adapter and
        // holder instead of a bound item.
        holder.itemView.setOnClickListener(new CartItemClickListener(this, holder));
        holder.availableAt.setOnClickListener(new CartItemClickListener(this, holder));
        holder.quantityPicker.setOnClickListener(new QuantityPickerClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        final CartViewHolder holder = (CartViewHolder) vh;
        // Every view a later branch may change is reset first, because the holder may come from a
        // row that showed another item; the quantity picker stays disabled unless a valid cart
        // item enables it.
        holder.thumbnail.setImageResource(R.drawable.thumbnail_placeholder);
        holder.wineName.setText(null);
        holder.wineryName.setText(null);
        holder.offerPrice.setVisibility(View.GONE);
        holder.winePrice.setText(null);
        holder.winePrice.setTextColor(activity.getColor(R.color.smoke));
        holder.infoGroup.setVisibility(View.GONE);
        holder.availableAt.setVisibility(View.GONE);
        holder.overflow.setOnClickListener(null);

        holder.quantityPicker.setEnabled(false);

        final List<CartItemBackend> items = cart != null ? cart.items : null;
        // A non-null ordered item means the position falls inside the cart part of the list.
        if (getOrderedItem(position, items) != null) {
            final CartItemBackend cartItem = getOrderedItem(position, items);
            // The overflow action is bound only when the cart item has a vintage to take the id from.
            if (cartItem.vintage != null) {
                CheckoutUtils.bindCartItemClick(activity, cartTracker, removeDialog, holder.overflow, cart, cartItem,
                                                cartItem.vintage.getId(), null);
                if (cartItem.vintage.image != null && cartItem.vintage.image.variations != null) {
                    Uri thumbnail = VintageHelper.getVariationUri(cartItem.vintage.image.variations);
                    if (thumbnail == null) {
                        thumbnail = VintageHelper.getLabelMediumUri(cartItem.vintage.image.variations);
                    }
                    RequestCreator request = Picasso.get().load(thumbnail);
                    request.transform(PicassoHelper.transformationCornerRadiusFourteen);
                    request.fit();
                    request.centerCrop();
                    request.placeholder(R.drawable.thumbnail_placeholder);
                    request.error(R.drawable.thumbnail_placeholder);
                    request.into(holder.thumbnail, null);
                }
                holder.wineName.setText(VintageHelper.getWineNameWithYear(cartItem.vintage));
                holder.wineryName.setText(VintageHelper.getWineryName(cartItem.vintage));
            }
            // A discount is shown only when discount_from_price exceeds amount: with amount 20 and
            // discount_from_price 25, offerPrice shows 20 and winePrice shows 25 struck through in
            // a lighter color.
            if (cartItem.price != null && cartItem.price.currency != null && cartItem.price.discount_from_price != null
                && cartItem.price.discount_from_price - cartItem.price.amount > 0) {
                holder.offerPrice.setText(TextUtils.avgPriceFormatterWithZeroes(cartItem.price.amount, cartItem.price.currency, MainApplication.defaultLocale2));
                holder.winePrice.setText(TextUtils.avgPriceFormatter(cartItem.price.discount_from_price, cartItem.price.currency, MainApplication.defaultLocale2));
                holder.offerPrice.setVisibility(View.VISIBLE);
                holder.winePrice.setPaintFlags(holder.winePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.winePrice.setTextColor(activity.getColor(R.color.smoke_backdrop));
            } else if (cartItem.price != null && cartItem.price.currency != null) {
                // Without a discount the strike-through flag is cleared, since the recycled view
                // may still carry it from a discounted row.
                holder.winePrice.setPaintFlags(holder.winePrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.winePrice.setText(TextUtils.avgPriceFormatterWithZeroes(cartItem.price.amount, cartItem.price.currency, MainApplication.defaultLocale2));
            }
            // Invalid items display a quantity of 0 and hide the close cross, whatever
            // bottle_count holds.
            final int qty = cartItem.valid ? cartItem.bottle_count : 0;
            holder.quantity.setText(String.valueOf(qty));
            holder.closeCross.setVisibility(qty == 0 ? View.GONE : View.VISIBLE);
            if (!cartItem.valid) {
                // The server's message is used only for the not_enough_inventory code with
                // non-empty text; any other invalid reason falls back to the generic sold-out
                // text.
                if ("not_enough_inventory".equals(cartItem.invalid_code) && !android.text.TextUtils.isEmpty(cartItem.invalid_message)) {
                    holder.infoMessage.setText(cartItem.invalid_message);
                } else {
                    holder.infoMessage.setText(R.string.sold_out_long);
                }
                holder.infoMessage.setTextColor(activity.getColor(R.color.cork_bold));
                holder.infoGroup.setVisibility(View.VISIBLE);

                // Tints the picker, message and arrow in the warning color to mark the item as not
                // purchasable.
                tintViews(holder.quantityPicker, holder.infoMessage, holder.arrowIcon);
            } else {
                // Valid rows clear any tint an earlier invalid item left on the recycled views.
                getTintTarget(holder.quantityPicker).setTintList(null);
                getTintTarget(holder.infoMessage).setTintList(null);
                getTintTarget(holder.arrowIcon).setTintList(null);
            }

            // For valid items a promo message reuses the info line in another color; invalid items
            // keep their inventory message.
            if (cartItem.valid && !android.text.TextUtils.isEmpty(cartItem.promo_message)) {
                holder.infoMessage.setText(cartItem.promo_message);
                holder.infoMessage.setTextColor(activity.getColor(R.color.grapevine_bold));
                holder.infoGroup.setVisibility(View.VISIBLE);
            }

            if (!cartItem.valid) {
                // The refresh callback re-binds the row at the position captured during this bind.
                CheckoutUtils.showMerchantAvailability(activity, holder.availableAt, cartItem.vintage, vintageCounts,
                                                       () -> this.notifyItemChanged(position));
            }

            // Buying controls are enabled and fully opaque only for valid items; invalid ones are
            // drawn at half alpha.
            holder.quantityPicker.setEnabled(cartItem.valid);
            setViewsAlpha(cartItem.valid,
                          holder.thumbnail,
                          holder.wineName,
                          holder.winePrice,
                          holder.offerPrice,
                          holder.perBottlePrice,
                          holder.quantityPicker);

        } else {

            // Positions after the cart items show the sold-out vintages
            int soldOutIndex = position;
            // These two steps together subtract the cart item count; for example with 3 cart items,
            // position 3 maps to sold-out index 0.
            soldOutIndex -= (items != null ? items.size() : 0) - 1;
            soldOutIndex -= 1;

            // With n cart items and m ids, getItemCount makes positions n..n+m-1 reach here, so
            // the index runs from 0 to m-1.
            final Long vintageId = soldOutVintageIds.get(soldOutIndex);
            // Sold-out rows take their data from the local database, not from the cart.
            final Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
            // If the vintage is not in the local database, the row keeps the blank state set
            // above, with a quantity of 0 and no close cross.
            if (vintage != null) {
                // Sold-out rows have no cart or cart item, so the overflow action gets only the
                // vintage id and the event sink.
                CheckoutUtils.bindCartItemClick(activity, null, removeDialog, holder.overflow, null, null, vintageId,
                                                cartEventSink);
                // Unlike cart rows, the image URI comes from the vintage's wine image by screen
                // density, with the same rounded corners, fit and center crop.
                RequestCreator request = Picasso.get().load(VintageHelper.getVariationUriForDensity(vintage.getWineImage()));
                request.transform(PicassoHelper.transformationCornerRadiusFourteen);
                request.fit();
                request.centerCrop();
                request.placeholder(R.drawable.thumbnail_placeholder);
                request.error(R.drawable.thumbnail_placeholder);
                request.into(holder.thumbnail, null);

                holder.wineName.setText(VintageHelper.getWineNameWithYear(vintage));
                holder.wineryName.setText(VintageHelper.getWineryName(vintage));
                holder.quantity.setText(String.valueOf(0));
                holder.closeCross.setVisibility(View.GONE);
                holder.infoMessage.setText(R.string.sold_out_long);
                holder.infoMessage.setTextColor(activity.getColor(R.color.cork_bold));
                holder.infoGroup.setVisibility(View.VISIBLE);

                tintViews(holder.quantityPicker, holder.infoMessage, holder.arrowIcon);

                CheckoutUtils.showMerchantAvailability(activity, holder.availableAt, vintage, vintageCounts,
                                                       () -> this.notifyItemChanged(position));

                // Sold-out rows are always dimmed, and the quantity picker keeps the disabled
                // state from the reset step.
                setViewsAlpha(false,
                              holder.thumbnail,
                              holder.wineName,
                              holder.winePrice,
                              holder.offerPrice,
                              holder.perBottlePrice,
                              holder.quantityPicker);
            } else {
                holder.quantity.setText(String.valueOf(0));
                holder.closeCross.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each drawable is mutated before tinting, so the color stays on this view instead of every
     * view sharing that drawable's state.
     */
    public final void tintViews(View... views) {
        for (final View view : views) {
            final Drawable tintTarget = getTintTarget(view).mutate();
            tintTarget.setTint(activity.getColor(R.color.cork_bright));
        }
    }

    /**
     * An ImageView with a drawable is tinted through that drawable; any other view, or an
     * ImageView without one, through its background.
     */
    public final Drawable getTintTarget(View view) {
        return view instanceof ImageView && ((ImageView) view).getDrawable() != null
               ? ((ImageView) view).getDrawable()
               : view.getBackground();
    }

    /**
     * Alpha is 1 for valid and 0.5 otherwise, applied to every view passed.
     */
    public final void setViewsAlpha(boolean valid, View... views) {
        for (final View view : views) {
            view.setAlpha(valid ? 1f : .5f);
        }
    }

    @Override
    public int getItemCount() {
        // Cart items plus sold-out ids, each counted as 0 when null; 3 items and 2 ids give 5.
        int size = 0;
        if (cart != null && cart.items != null) {
            size = cart.items.size();
        }
        final List<Long> list = soldOutVintageIds;
        size += list != null ? list.size() : 0;

        return size;
    }

    /**
     * Holds the child views of an item_buying_context_bottle row, looked up once per holder.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final TextView wineName;
        public final TextView wineryName;
        public final TextView winePrice;
        public final TextView offerPrice;
        public final TextView perBottlePrice;
        public final TextView quantity;
        public final ImageView quantityPicker;
        public final TextView closeCross;
        public final ImageView overflow;
        public final TextView infoMessage;
        public final Group infoGroup;
        public final ImageView arrowIcon;
        public final TextView availableAt;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.perfect_bottle_image);
            wineName = itemView.findViewById(R.id.wine_name);
            wineryName = itemView.findViewById(R.id.winery_name);
            winePrice = itemView.findViewById(R.id.wine_price);
            offerPrice = itemView.findViewById(R.id.offer_price);
            perBottlePrice = itemView.findViewById(R.id.per_bottle);
            quantity = itemView.findViewById(R.id.quantity);
            quantityPicker = itemView.findViewById(R.id.quantity_picker);
            closeCross = itemView.findViewById(R.id.close_cross);
            overflow = itemView.findViewById(R.id.overflow);
            infoMessage = itemView.findViewById(R.id.wine_info_message);
            infoGroup = itemView.findViewById(R.id.wine_info_group);
            arrowIcon = itemView.findViewById(R.id.rounded_arrow);
            availableAt = itemView.findViewById(R.id.available_at);
        }
    }

    @Nullable
    public final CartItemBackend getCartItem(int position) {
        return getOrderedItem(position, cart != null ? cart.items : null);
    }

    // Valid items come first, followed by the invalid ones
    @Nullable
    public final CartItemBackend getOrderedItem(int position, List<CartItemBackend> items) {
        // Example with items [A valid, B invalid, C valid]: position 1 returns C in the first
        // loop; position 2 passes both valid items, leaving validIndex at 2, then matches B as
        // invalid index 0; position 3 or more returns null.
        if (items != null) {
            int validIndex = 0;
            for (CartItemBackend item : items) {
                if (!item.valid) {
                    continue;
                }
                if (validIndex == position) {
                    return item;
                }
                validIndex++;
            }
            int invalidIndex = 0;
            for (CartItemBackend item : items) {
                if (item.valid) {
                    continue;
                }
                // validIndex now equals the total number of valid items, so invalid items are
                // numbered right after them.
                if (invalidIndex == position - validIndex) {
                    return item;
                }
                invalidIndex++;
            }
        }
        return null;
    }
}
