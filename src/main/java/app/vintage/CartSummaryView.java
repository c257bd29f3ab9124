/*
 * Fills a cart summary screen from any CartSummary source. The constructor looks up every child
 * view once from the root view. bindCartSummary then resets visibility, fills the merchant,
 * shipping, item, warning, price and extra rows, and finally hides rows according to the public
 * flags. The public flags, shipTo and adapter are read during binding, so callers set them before
 * calling bindCartSummary, bindBackend or bindBackendWithFlag. Each bind rebuilds the item and
 * extra rows from scratch and records in cartVisible whether the cart content should be shown.
 */
package app.vintage;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.MainApplication;
import com.soltator.jsonModels.Extra;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import app.ui.adapters.CartAdapter;

public class CartSummaryView {
    public final View cartItemsDivider;
    public final RecyclerView cartItemsRecyclerView;
    public LinearLayout extrasContainer;
    public View icePacksContainer;
    public ImageView merchantLogo;
    public TextView merchantName;
    public TextView merchantShipsToMessage;
    public View merchantShipsToContainer;
    public View shippingContainer;
    public View shippingMessageContainer;
    public TextView shippingMessage;
    public TextView warningMessage;
    public View emptyCartContainer;
    public View subtotalContainer;
    public View promoDiscountContainer;
    public TextView shippingPrice;
    public TextView subtotalPrice;
    public TextView taxPrice;
    public View taxContainer;
    public TextView totalPrice;
    public View totalContainer;
    public TextView promoDiscount;
    public TextView icePacksPrice;
    public SpannableTextView shippingLabel;
    public Context context;
    /**
     * Optional; while it is null the RecyclerView and its divider stay hidden, and items appear
     * only as inflated rows in itemsInCartContainer.
     */
    public CartAdapter adapter;
    public TrackingSource sectionState;
    /**
     * Read by bindCartSummary to choose between the zip-code label and the state label; the
     * constructor does not set it, so assign it before binding.
     */
    public ShipTo shipTo;

    public LinearLayout itemsInCartContainer;

    /**
     * Off by default, so the subtotal row stays hidden even when the cart reports a subtotal.
     */
    public boolean showSubtotal = false;
    public boolean showRestrictedShippingMessage = true;

    /**
     * When false, no availability warning is shown, and cartVisible is not cleared for a cart
     * whose items are all unavailable.
     */
    public boolean showUnavailableWarning = true;
    public boolean showMerchantInfo = true;
    public View warningContainer;
    public boolean showEmptyState = false;
    /**
     * When true and the cart has items, the some-items-unavailable text is shown even if every
     * item is available, and the all-unavailable branch is never taken.
     */
    public boolean forceUnavailableWarning = false;
    /**
     * When false, no item rows are inflated, but availability is still counted, so warnings and
     * price rows behave as usual.
     */
    public boolean showItemsInCart = true;
    /**
     * Picks between the clickable and non-clickable shipping label strings and decides whether a
     * click listener is attached.
     */
    public boolean itemsClickable = true;
    /**
     * Result of binding: true unless the cart has no items, or every item is unavailable while the
     * unavailable warning is enabled.
     */
    public boolean cartVisible;


    /**
     * Read-only cart that bindCartSummary consumes. Its items are read by index from 0 to
     * getItemCount() - 1, and a null BigDecimal from a getter leaves that price row unfilled.
     */
    public interface CartSummary {
        boolean isRestrictedShipping();
        String getMerchantName();
        Uri getMerchantLogoUri();
        String getShipToName();
        String getShipToAddressName();
        String getShipToCountryCode();
        String getShipToStateCode();
        String getShippingMessage();
        String getAlternateShippingMessage();
        int getItemCount();
        CartItem getItem(int position);
        boolean hasItems();
        String getWarningMessage();
        Currency getCurrency();
        BigDecimal getSubtotal();
        BigDecimal getIcePacksPrice();
        BigDecimal getShippingCost();
        boolean hasShippingDiscount();
        BigDecimal getShippingDiscount();
        BigDecimal getPromoDiscount();
        BigDecimal getTaxAmount();
        boolean isTaxIncluded();
        BigDecimal getTotal();
        boolean isComplete();
        Long getCartId();
        PurchaseOrder getPurchaseOrder();
    }

    /**
     * One cart line; only available lines get a row, and their prices are formatted with the
     * line's own currency.
     */
    public interface CartItem {
        boolean isAvailable();
        boolean isDiscounted();
        BigDecimal getOriginalPrice();
        BigDecimal getTotalPrice();
        int getItemCount();
        VintageBackend getVintage();
        Currency getCurrency();
    }

    /**
     * Only looks views up; nothing is shown, hidden or filled until bindCartSummary runs.
     */
    public CartSummaryView(Context context, View rootView) {
        this.context = context;

        merchantLogo = rootView.findViewById(R.id.merchant_logo);
        promoDiscountContainer = rootView.findViewById(R.id.promo_discount_container);
        icePacksContainer = rootView.findViewById(R.id.ice_packs_container);
        shippingContainer = rootView.findViewById(R.id.shipping_container);
        subtotalContainer = rootView.findViewById(R.id.subtotal_container);
        taxContainer = rootView.findViewById(R.id.tax_container);
        totalContainer = rootView.findViewById(R.id.total_container);
        merchantShipsToContainer = rootView.findViewById(R.id.merchant_ships_to);
        warningContainer = rootView.findViewById(R.id.warning_message_container);
        shippingMessageContainer = rootView.findViewById(R.id.shipping_message_container);
        emptyCartContainer = rootView.findViewById(R.id.shopping_cart_empty_container);
        merchantName = rootView.findViewById(R.id.merchant_name);
        shippingMessage = rootView.findViewById(R.id.shipping_message);
        merchantShipsToMessage = rootView.findViewById(R.id.merchant_ships_to_message);
        warningMessage = rootView.findViewById(R.id.warning_message);
        TextView promoDiscountLabel = rootView.findViewById(R.id.promo_discount_label);
        promoDiscount = rootView.findViewById(R.id.promo_discount);
        icePacksPrice = rootView.findViewById(R.id.ice_packs_price);
        shippingLabel = rootView.findViewById(R.id.shipping_label);
        shippingPrice = rootView.findViewById(R.id.shipping);
        subtotalPrice = rootView.findViewById(R.id.subtotal);
        taxPrice = rootView.findViewById(R.id.tax);
        TextView totalLabel = rootView.findViewById(R.id.total_label);
        totalPrice = rootView.findViewById(R.id.total);

        itemsInCartContainer = rootView.findViewById(R.id.items_in_cart);
        extrasContainer = rootView.findViewById(R.id.extras_container);

        cartItemsRecyclerView = rootView.findViewById(R.id.detailed_cart_items_recycler_view);
        cartItemsDivider = rootView.findViewById(R.id.detailed_cart_items_divider);
    }

    /**
     * showEmptyCartMessageIfNoItems gates the per-item prices, the tax, shipping, subtotal and
     * total rows, and the promo row: when it is false they stay hidden. useWorldwideShippingCosts
     * picks getAlternateShippingMessage over getShippingMessage.
     */
    public void bindCartSummary(CartSummary cart, boolean showEmptyCartMessageIfNoItems, boolean useWorldwideShippingCosts) {

        // Reset first so a view that was bound before with another cart does not keep rows shown;
        // later steps only turn rows on, except for the final hiding rules.
        promoDiscountContainer.setVisibility(View.GONE);
        subtotalContainer.setVisibility(View.GONE);
        totalContainer.setVisibility(View.GONE);
        icePacksContainer.setVisibility(View.GONE);
        merchantShipsToContainer.setVisibility(View.GONE);
        warningContainer.setVisibility(View.GONE);
        taxContainer.setVisibility(View.VISIBLE);
        shippingContainer.setVisibility(View.VISIBLE);

        // The zip-code branch is checked first, so a ship-to for which both helpers return true
        // gets the name and ZipCodeClickListener. When neither applies, or the display name is
        // empty, shippingLabel keeps its earlier text.
        if (ShipToHelper.hasZipField(shipTo)) {
            // Shipping to uses zip code
            String displayName = cart.getShipToName();

            if (!TextUtils.isEmpty(displayName)) {
                if(itemsClickable) {
                    shippingLabel.setText(context.getString(R.string.shipping_to_x, displayName));
                    shippingLabel.setOnClickListener(new ZipCodeClickListener(this, cart));
                } else shippingLabel.setText(context.getString(R.string.shipping_to_x_not_clickable, displayName));
            }
        } else if (ShipToHelper.hasStateField(shipTo)) {
            // Shipping to uses state
            String displayName = cart.getShipToAddressName();

            if (!TextUtils.isEmpty(displayName)) {
                if(itemsClickable) {
                    shippingLabel.setText(context.getString(R.string.shipping_to_x, displayName));
                    shippingLabel.setOnClickListener(new CartClickListener(this, cart));
                } else shippingLabel.setText(context.getString(R.string.shipping_to_x_not_clickable, displayName));
            }
        }

        // The color is reset because the shipping discount and zero-cost paths below switch it to
        // the cash color.
        shippingPrice.setTextColor(context.getColor(R.color.dark_text));
        shippingMessage.setVisibility(View.GONE);
        shippingMessageContainer.setVisibility(View.GONE);

        if(showMerchantInfo) {
            // A null logo URI still goes through Picasso, loading the placeholder drawable with
            // the same fit, crop and transformation.
            if (cart.getMerchantLogoUri() != null) {
                RequestCreator request = Picasso.get().load(cart.getMerchantLogoUri());
                request.placeholder(R.drawable.thumbnail_placeholder_square);
                request.error(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.profileImageTransformation);
                request.into(merchantLogo, null);
            } else {
                RequestCreator request = Picasso.get().load(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.profileImageTransformation);
                request.into(merchantLogo, null);
            }

            merchantName.setText(cart.getMerchantName());

            // Only one of the two messages is considered; if it is empty, the message views stay
            // hidden from the reset above.
            if (useWorldwideShippingCosts) {
                if (!TextUtils.isEmpty(cart.getAlternateShippingMessage())) {
                    shippingMessage.setText(cart.getAlternateShippingMessage());
                    shippingMessage.setVisibility(View.VISIBLE);
                    shippingMessageContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(cart.getShippingMessage())) {
                    shippingMessage.setText(cart.getShippingMessage());
                    shippingMessage.setVisibility(View.VISIBLE);
                    shippingMessageContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cleared on every bind so that rebinding does not stack rows from the previous cart.
        itemsInCartContainer.removeAllViews();
        extrasContainer.removeAllViews();
        // Visible by default
        cartVisible = true;

        if (showRestrictedShippingMessage && cart.isRestrictedShipping()) {
            merchantShipsToContainer.setVisibility(View.VISIBLE);

            // A locale with only a country set yields that country's name in
            // MainApplication.defaultLocale, e.g. code FR gives France under an English default.
            final Locale countryLocale = new Locale("", cart.getShipToCountryCode());
            final String countryName = countryLocale.getDisplayCountry(MainApplication.defaultLocale);

            merchantShipsToMessage.setText(context.getString(R.string
                    .this_merchant_only_ships_to_x, countryName));
        }

        // Counted separately so the warning can tell some unavailable items from all of them;
        // itemsAvailableCount later decides whether the price rows stay visible.
        int allItemsUnavailableCount = 0;
        int itemsAvailableCount = 0;

        cartItemsRecyclerView.setVisibility(View.GONE);
        cartItemsDivider.setVisibility(View.GONE);

        // An empty cart skips every item, warning and price step and goes to the else branch.
        if (cart.hasItems()) {
            if (adapter != null) {
                cartItemsRecyclerView.setAdapter(adapter);
                cartItemsRecyclerView.setVisibility(View.VISIBLE);
                cartItemsDivider.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < cart.getItemCount(); ++i) {
                CartItem item = cart.getItem(i);

                if (item.isAvailable()) {
                    if(showItemsInCart) {
                        View itemInCartView = LayoutInflater.from(context).inflate(R.layout
                                .item_in_cart_summary, itemsInCartContainer, false);
                        TextView quantity = itemInCartView.findViewById(R.id.item_quantity);
                        TextView wineName = itemInCartView.findViewById(R.id.wine_name);
                        TextView discountedFrom = itemInCartView.findViewById(R.id
                                .item_discounted_from);
                        TextView itemTotal = itemInCartView.findViewById(R.id.item_total);

                        quantity.setText(Integer.toString(item.getItemCount()));
                        wineName.setText(item.getVintage().getName());

                        // The original price needs showEmptyCartMessageIfNoItems, a discount and a
                        // currency. STRIKE_THRU_TEXT_FLAG is OR-ed into the existing paint flags
                        // so that the other flags are kept.
                        if (showEmptyCartMessageIfNoItems && item.isDiscounted() && item
                                .getCurrency() != null) {
                            discountedFrom.setVisibility(View.VISIBLE);
                            discountedFrom.setPaintFlags(discountedFrom.getPaintFlags() | Paint
                                    .STRIKE_THRU_TEXT_FLAG);
                            discountedFrom.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(item
                                    .getOriginalPrice().doubleValue(), item.getCurrency(),
                                    MainApplication.defaultLocale));
                        } else discountedFrom.setVisibility(View.GONE);

                        // Only a positive total is shown; a null, zero or negative total, or a
                        // missing currency, hides it.
                        if (showEmptyCartMessageIfNoItems && item.getTotalPrice() != null && item
                                .getTotalPrice().doubleValue() > 0 && item.getCurrency() != null) {
                            itemTotal.setVisibility(View.VISIBLE);
                            itemTotal.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(item.getTotalPrice()
                                    .doubleValue(), item.getCurrency(), MainApplication
                                    .defaultLocale));
                        } else itemTotal.setVisibility(View.GONE);

                        // Depends on discountedFrom's visibility having just been set: a
                        // discounted line shows its total in the cash color.
                        itemTotal.setTextColor(discountedFrom.getVisibility() == View.VISIBLE ? context
                                .getColor(R.color.cash) : context.getColor(R.color.dark_text));
                        itemsInCartContainer.addView(itemInCartView);

                    }

                    itemsAvailableCount++;
                } else {
                    allItemsUnavailableCount++;
                }
            }

            // Example: with 3 items of which 1 is unavailable, 1 < 3 gives the some-items text;
            // with all 3 unavailable, the all-items text is shown, the rows are removed and
            // cartVisible becomes false.
            if (showUnavailableWarning && (forceUnavailableWarning ||
                    allItemsUnavailableCount > 0)) {
                if (forceUnavailableWarning || allItemsUnavailableCount < cart.getItemCount()) {
                    warningMessage.setText(R.string.some_items_not_available_in_cart);
                } else {
                    warningMessage.setText(R.string.all_items_not_available_in_cart);
                    itemsInCartContainer.removeAllViews();
                    cartVisible = false;
                }

                warningContainer.setVisibility(View.VISIBLE);
            }

            // An incomplete cart with its own warning overrides the availability text, and it
            // shows the container even when the availability warning was switched off.
            if (!cart.isComplete() && !TextUtils.isEmpty(cart.getWarningMessage())) {
                warningContainer.setVisibility(View.VISIBLE);
                warningMessage.setText(cart.getWarningMessage());
            }

            // Every price row needs the cart currency; without one, these rows keep their reset
            // state and any text left from the layout or an earlier bind.
            if (cart.getCurrency() != null) {
                if (cart.getIcePacksPrice() != null) {
                    // A zero or negative ice pack price shows "-" instead of a formatted zero.
                    String icePackPrice = "-";
                    icePacksContainer.setVisibility(View.VISIBLE);

                    if (cart.getIcePacksPrice().doubleValue() > 0) {
                        icePackPrice = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(cart.getIcePacksPrice()
                                .doubleValue(), cart.getCurrency(), MainApplication
                                .defaultLocale);
                    }

                    icePacksPrice.setText(icePackPrice);
                }

                if (cart.getShippingCost() != null) {
                    // This local String shadows the shippingPrice field, so the TextView is
                    // reached through this.shippingPrice; the string's length is used below to
                    // bound the strikethrough.
                    String shippingPrice = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(cart.getShippingCost()
                            .doubleValue(), cart.getCurrency(), MainApplication.defaultLocale);
                    this.shippingPrice.setText(shippingPrice);

                    if (cart.hasShippingDiscount()) {
                        if (cart.getShippingDiscount() != null && cart.getShippingDiscount()
                                .doubleValue() > 0) {
                            this.shippingPrice.setTextColor(context.getColor(R.color.cash));

                            String discountedPrice = com.soltator.views.TextUtils.avgPriceFormatterWithZeroes
                                    (cart.getShippingCost()
                                            .doubleValue() - cart.getShippingDiscount()
                                            .doubleValue(), cart.getCurrency(), MainApplication
                                            .defaultLocale);

                            // Example: a cost of 10.00 with a discount of 4.00 reads "10.00 6.00",
                            // with only the first 10.00 struck through. append switches the
                            // TextView to editable text, which is what makes the Spannable cast
                            // hold.
                            this.shippingPrice.append(" " + discountedPrice);
                            ((Spannable) this.shippingPrice.getText()).setSpan(new
                                            StrikethroughSpan(), 0, shippingPrice.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (cart.getPromoDiscount() != null && cart.getPromoDiscount()
                                .doubleValue() > 0) {
                            promoDiscountContainer.setVisibility(View.VISIBLE);
                            this.promoDiscount.setText(new StringBuilder("-").append(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes
                                    (cart.getPromoDiscount().doubleValue(), cart.getCurrency(),
                                    MainApplication.defaultLocale)).toString());
                        }
                    }
                }

                if (cart.getTaxAmount() != null) {
                    // An included tax shows the included string in the cash color and ignores the
                    // amount itself.
                    if (cart.isTaxIncluded()) {
                        taxPrice.setText(R.string.included);
                        taxPrice.setTextColor(context.getColor(R.color.cash));
                    } else
                        taxPrice.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(cart.getTaxAmount().doubleValue(),
                                cart.getCurrency(), MainApplication.defaultLocale));
                }

                if (showSubtotal && cart.getSubtotal() != null) {
                    subtotalContainer.setVisibility(View.VISIBLE);
                    subtotalPrice.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(cart.getSubtotal()
                            .doubleValue(), cart.getCurrency(), MainApplication.defaultLocale));
                }

                if (cart.getTotal() != null) {
                    totalContainer.setVisibility(View.VISIBLE);
                    totalPrice.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(cart.getTotal().doubleValue(), cart
                            .getCurrency(), MainApplication.defaultLocale));
                }
            }
        } else {
            // An empty cart is marked not visible. The price rows keep their reset state, and tax
            // and shipping are hidden below because no item was counted as available.
            cartVisible = false;
        }

        //Put extras added to the cart
        PurchaseOrder purchaseOrder = cart.getPurchaseOrder();
        // Extras are priced in the order's currency_code, so an order without one shows no extras
        // at all.
        if (purchaseOrder != null && purchaseOrder.currency_code != null) {
            List<Extra> extraList = purchaseOrder.extras;
            if (extraList != null && !extraList.isEmpty()) {
                for (Extra extra : extraList) {
                    // Inflated without a parent, so addView gives the row the container's default
                    // layout parameters.
                    View extraInCartView = LayoutInflater.from(context).inflate(R.layout.extra_in_cart_summary, null);
                    TextView extraName = extraInCartView.findViewById(R.id.description);
                    TextView extraTotalPrice = extraInCartView.findViewById(R.id.total);

                    extraName.setText(extra.description);

                    BigDecimal extraTotal = null;
                    // With shipping_tax_included, total_amount is used as it is; otherwise, for
                    // example, a unit_price of 2.50 times a unit_count of 3 gives 7.50. A null or
                    // non-positive result shows "-".
                    if (purchaseOrder.shipping_tax_included) {
                        extraTotal = extra.total_amount;
                    } else if (extra.unit_price != null) {
                        extraTotal = extra.unit_price.multiply(BigDecimal.valueOf(extra.unit_count));
                    }
                    if (extraTotal != null && extraTotal.doubleValue() > 0) {
                        extraTotalPrice.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(extraTotal.doubleValue(), purchaseOrder.currency_code, MainApplication.defaultLocale));
                    } else extraTotalPrice.setText("-");

                    extrasContainer.addView(extraInCartView);
                }
            }
        }

        // Runs after the currency block, so a zero shipping cost replaces any formatted price even
        // without a currency. Only the exact lowercase code "us" gets the included string; any
        // other code gets free.
        if (cart.getShippingCost() != null && cart.getShippingCost().doubleValue() == 0) {
            shippingPrice.setTextColor(context.getColor(R.color.cash));

            if ("us".equals(cart.getShipToCountryCode()))
                shippingPrice.setText(R.string.included);
            else
                shippingPrice.setText(R.string.free);
        }

        // Without an available item there is nothing to price, so the whole price block is hidden
        // regardless of what was filled above.
        if (!showEmptyCartMessageIfNoItems || itemsAvailableCount == 0) {
            subtotalContainer.setVisibility(View.GONE);
            taxContainer.setVisibility(View.GONE);
            shippingContainer.setVisibility(View.GONE);
            totalContainer.setVisibility(View.GONE);
        }

        if (!showEmptyCartMessageIfNoItems) {
            promoDiscountContainer.setVisibility(View.GONE);
        }

        // Overwrites the formatted total, while totalContainer keeps whatever visibility was
        // decided above.
        if (!cart.isComplete()) {
            totalPrice.setText("--");
        }

        emptyCartContainer.setVisibility(View.GONE);

        // The empty state needs both the flag and a cart with no items; otherwise it stays hidden
        // from the line above.
        if (showEmptyState && !cart.hasItems()) {
            emptyCartContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps null to BigDecimal.ZERO so that callers can do arithmetic without null checks.
     */
    public BigDecimal valueOrZero(BigDecimal bigDecimal) {
        return bigDecimal != null ? bigDecimal : BigDecimal.ZERO;
    }

    public void bindBackend(CartBackend cart) {
        // Wraps the backend cart in a CartBackendSummary with a null third argument. It always
        // shows prices and always uses the regular shipping message.
        bindCartSummary(new CartBackendSummary(this, cart, null), true, false);
    }

    public void bindBackendWithFlag(CartBackend cart, boolean useWorldwideShippingCosts) {
        // Same as bindBackend, except that the caller chooses between the regular and the
        // alternate shipping message.
        bindCartSummary(new CartBackendSummary(this, cart, null), true, useWorldwideShippingCosts);
    }
}
