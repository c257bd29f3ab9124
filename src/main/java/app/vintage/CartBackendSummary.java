/*
 * Presents a backend cart, with an optional full purchase order, through the CartSummary interface
 * that CartSummaryView reads. Most getters return cart fields directly. The promo discount and tax
 * amount use the order's sums when an order is present and fall back to the cart's figures
 * otherwise, and the tax-included flag is true if either source sets it. Each getItem call wraps
 * one entry of cart.items in an anonymous CartItem that reads the backend item on every call.
 */
package app.vintage;

import android.net.Uri;
import android.text.TextUtils;

import app.checkout.util.CheckoutUtils;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.math.BigDecimal;
import java.util.Currency;

public class CartBackendSummary implements CartSummaryView.CartSummary {

    /**
     * Most getters dereference this directly, so it must not be null for them.
     */
    public final CartBackend cart;
    /**
     * May be null, which selects the cart-only branches in getPromoDiscount and getTaxAmount.
     */
    public final PurchaseOrderFull order;

    public CartBackendSummary(CartSummaryView cartSummaryView, CartBackend backendCart, PurchaseOrderFull order) {
        this.cart = backendCart;
        this.order = order;
    }

    @Override
    public boolean isComplete() {
        return cart.valid;
    }

    @Override
    public BigDecimal getTotal() {
        return cart.total_amount;
    }

    @Override
    public BigDecimal getShippingCost() {
        return cart.shipping_amount;
    }

    @Override
    public String getShipToName() {
        return cart.shipping_zip;
    }

    @Override
    public String getShipToCountryCode() {
        return cart.shipping_country;
    }

    @Override
    public String getShipToStateCode() {
        return cart.shipping_state;
    }

    @Override
    public Uri getMerchantLogoUri() {
        // Any missing level of merchant, image or variations gives null rather than throwing.
        if (cart.merchant != null && cart.merchant.image != null && cart.merchant.image.variations != null) {
            return cart.merchant.image.variations.medium_square;
        }
        return null;
    }

    @Override
    public Currency getCurrency() {
        return cart.currency;
    }

    @Override
    public CartSummaryView.CartItem getItem(int position) {
        // position must be a valid index into a non-null cart.items, as reported by hasItems and
        // getItemCount.
        final CartItemBackend cartItem = cart.items.get(position);
        return new CartSummaryView.CartItem() {
            @Override
            public boolean isAvailable() {
                return cartItem.valid;
            }

            @Override
            public BigDecimal getTotalPrice() {
                return new BigDecimal(cartItem.subtotal_amount);
            }

            @Override
            public BigDecimal getOriginalPrice() {
                if (cartItem.price != null && cartItem.price.discount_from_price != null) {
                    // Pre-discount bottle price times bottle count, e.g. 20 per bottle and 3
                    // bottles gives 60; null when there is no pre-discount price.
                    return BigDecimal.valueOf(cartItem.price.discount_from_price).multiply(BigDecimal.valueOf(cartItem.bottle_count));
                } else {
                    return null;
                }
            }

            @Override
            public boolean isDiscounted() {
                // True only when the pre-discount price is strictly above the current amount: 20
                // against 15 leaves 5 and counts, while 20 against 20 does not.
                if (cartItem.price != null && cartItem.price.discount_from_price != null && BigDecimal.valueOf(cartItem.price.discount_from_price).subtract(BigDecimal.valueOf(cartItem.price.amount)).compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
                return false;
            }

            @Override
            public Currency getCurrency() {
                return cartItem.price != null ? cartItem.price.currency : null;
            }

            @Override
            public int getItemCount() {
                return cartItem.bottle_count;
            }

            @Override
            public VintageBackend getVintage() {
                return cartItem.vintage;
            }

        };
    }

    @Override
    public String getWarningMessage() {
        return cart.invalid_message;
    }

    @Override
    public BigDecimal getIcePacksPrice() {
        // Without an ice pack this is null; an ice pack with a missing amount gives zero,
        // otherwise the stored amount.
        return cart.ice_pack ? cart.ice_pack_amount != null ? cart.ice_pack_amount : BigDecimal.ZERO : null;
    }

    @Override
    public BigDecimal getPromoDiscount() {
        BigDecimal discount;
        // With an order, a coupon sum of 10 and coupon tax of 2 give 12 when tax is included and
        // 10 when not; without an order, both branches use the cart coupon's subtotal_amount.
        if(isTaxIncluded()) {
            if(order != null) {
                // With tax included, the discount shown includes the coupon discount tax
                discount = BigDecimal.valueOf(order.coupon_discount_sum + order.coupon_discount_tax);
            } else {
                discount = cart.coupon_discount.subtotal_amount;
            }
        } else {
            if(order != null) {
                discount = BigDecimal.valueOf(order.coupon_discount_sum);
            } else {
                discount = cart.coupon_discount.subtotal_amount;
            }
        }
        return discount;
    }

    @Override
    public String getMerchantName() {
        return (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName())) ? cart.merchant.getName() : null;
    }

    @Override
    public boolean isTaxIncluded() {
        // && binds tighter than ||, so this reads as the null-guarded cart flag or the
        // null-guarded order flag.
        return cart != null && cart.items_tax_included || order != null && order.items_tax_included;
    }

    @Override
    public BigDecimal getSubtotal() {
        return cart.subtotal_amount;
    }

    @Override
    public boolean hasItems() {
        return cart.items != null && !cart.items.isEmpty();
    }

    @Override
    public BigDecimal getTaxAmount() {
        // With an order, items tax 8 plus shipping tax 1 minus coupon tax 2 gives 7; the coupon
        // tax removed here is the part getPromoDiscount adds to the discount when tax is included.
        BigDecimal itemsTax = order != null ? BigDecimal.valueOf(order.items_tax_sum + order.shipping_tax - order.coupon_discount_tax) : cart.tax_amount;
        return itemsTax;
    }

    @Override
    public boolean hasShippingDiscount() {
        // Counts as present whenever the coupon has a non-empty code, whatever its shipping
        // amount.
        return cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code);
    }

    @Override
    public boolean isRestrictedShipping() {
        return CheckoutUtils.isShippingAbroad(cart);
    }

    @Override
    public BigDecimal getShippingDiscount() {
        return cart.coupon_discount.shipping_amount;
    }

    @Override
    public String getShippingMessage() {
        return cart.shipping_message;
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero items, matching hasItems.
        return cart.items != null ? cart.items.size() : 0;
    }

    @Override
    public String getShipToAddressName() {
        return cart.shipping_state;
    }

    @Override
    public String getAlternateShippingMessage() {
        return (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getDescription())) ? cart.merchant.getDescription() : null;
    }

    @Override
    public Long getCartId() {
        return cart.id;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        // A cart summary carries no purchase order; PurchaseOrderSummary returns its order here
        // instead.
        return null;
    }
}
