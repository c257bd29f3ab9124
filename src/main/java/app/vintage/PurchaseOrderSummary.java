/*
 * Presents a placed PurchaseOrder through the same CartSummary interface, so the summary view can
 * show an order after checkout. Amounts come from the order's sums, each passed through
 * CartSummaryView.valueOrZero before any addition or subtraction. Cart-only values such as the
 * warning, ice packs, subtotal, shipping discount and cart id return null, isRestrictedShipping
 * returns false, and isComplete returns true. Item rows are anonymous CartItem views over
 * order.items that report every item as available and none as discounted.
 */
package app.vintage;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseOrderSummary implements CartSummaryView.CartSummary {

    /**
     * This field shares the view class's name, so in expressions such as
     * CartSummaryView.valueOrZero the simple name resolves to this field rather than to the class.
     */
    public final CartSummaryView CartSummaryView;
    public final PurchaseOrder order;

    public PurchaseOrderSummary(CartSummaryView cartSummaryView, PurchaseOrder order) {
        this.CartSummaryView = cartSummaryView;
        this.order = order;
    }

    @Override
    public BigDecimal getTotal() {
        return order.items_total_sum;
    }

    @Override
    public BigDecimal getShippingCost() {
        // With shipping tax included, the tax is added, e.g. shipping 5 plus tax 1 gives 6;
        // otherwise items_shipping_sum is returned as stored.
        if (order.shipping_tax_included) {
            return CartSummaryView.valueOrZero(order.items_shipping_sum).add(CartSummaryView.valueOrZero(order.shipping_tax));
        } else {
            return order.items_shipping_sum;
        }
    }

    @Override
    public String getShipToName() {
        // A missing shipping or address gives null; the country and state getters below use the
        // same guard.
        return order.shipping != null && order.shipping.address != null ? order.shipping.address.zip : null;
    }

    @Override
    public String getShipToCountryCode() {
        return order.shipping != null && order.shipping.address != null ? order.shipping.address.country : null;
    }

    @Override
    public String getShipToStateCode() {
        return order.shipping != null && order.shipping.address != null ? order.shipping.address.state : null;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        return order;
    }

    @Override
    public Uri getMerchantLogoUri() {
        if (order.merchant != null && order.merchant.image != null && order.merchant.image.variations != null) {
            return order.merchant.image.variations.medium_square;
        }
        return null;
    }

    @Override
    public Currency getCurrency() {
        return order.currency_code;
    }

    @Override
    public CartSummaryView.CartItem getItem(int position) {
        // position must be a valid index into order.items; the row reads the order's tax flag and
        // currency on each call.
        final PurchaseItem purchaseItem = order.items.get(position);
        return new CartSummaryView.CartItem() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public BigDecimal getTotalPrice() {
                // With tax included this uses the item's total_amount; otherwise it is unit price
                // times unit count, e.g. 12.50 times 4 gives 50.00.
                if (order.items_tax_included)
                    return purchaseItem.total_amount;
                else
                    return purchaseItem.unit_price.multiply(BigDecimal.valueOf(purchaseItem.unit_count));
            }

            @Override
            public BigDecimal getOriginalPrice() {
                return null;
            }

            @Override
            public boolean isDiscounted() {
                return false;
            }

            @Override
            public Currency getCurrency() {
                return order.currency_code;
            }

            @Override
            public int getItemCount() {
                return purchaseItem.bottleCount;
            }

            @Override
            public VintageBackend getVintage() {
                return purchaseItem.vintage;
            }

        };
    }

    @Override
    public String getWarningMessage() {
        return null;
    }

    @Override
    public BigDecimal getIcePacksPrice() {
        return null;
    }

    @Override
    public BigDecimal getPromoDiscount() {
        BigDecimal discount;
        // A coupon sum of 10, coupon tax of 2 and order discount of 3 give 15 with tax included
        // and 13 without; the order discount is added in both cases.
        if (order.items_tax_included) {
            discount = CartSummaryView.valueOrZero(order.coupon_discount_sum).add(CartSummaryView.valueOrZero(order.coupon_discount_tax));
        } else {
            discount = CartSummaryView.valueOrZero(order.coupon_discount_sum);
        }
        return discount.add(CartSummaryView.valueOrZero(order.order_discount));
    }

    @Override
    public String getMerchantName() {
        return (order.merchant != null && !TextUtils.isEmpty(order.merchant.getName())) ? order.merchant.getName() : null;
    }

    @Override
    public boolean isTaxIncluded() {
        return order.items_tax_included;
    }

    @Override
    public BigDecimal getSubtotal() {
        return null;
    }

    @Override
    public boolean hasItems() {
        return order.items != null && !order.items.isEmpty();
    }

    @Override
    public BigDecimal getTaxAmount() {
        // Items tax 8 plus shipping tax 1 minus coupon tax 2 gives 7, the same formula
        // CartBackendSummary uses when it holds an order.
        return CartSummaryView.valueOrZero(order.items_tax_sum).add(CartSummaryView.valueOrZero(order.shipping_tax))
                .subtract(CartSummaryView.valueOrZero(order.coupon_discount_tax));
    }

    @Override
    public boolean hasShippingDiscount() {
        // True when any of the coupon sum, coupon tax or order discount is above zero, compared as
        // doubles.
        return CartSummaryView.valueOrZero(order.coupon_discount_sum).doubleValue() > 0
                || CartSummaryView.valueOrZero(order.coupon_discount_tax).doubleValue() > 0 ||
                CartSummaryView.valueOrZero(order.order_discount).doubleValue() > 0;
    }

    @Override
    public boolean isRestrictedShipping() {
        return false;
    }

    @Override
    public BigDecimal getShippingDiscount() {
        return null;
    }

    @Override
    public String getShippingMessage() {
        return null;
    }

    @Override
    public boolean isComplete() {
        // A placed order has already passed validation, so it never shows the cart warning.
        return true;
    }

    @Override
    public int getItemCount() {
        return order.items.size();
    }

    @Override
    public String getShipToAddressName() {
        // Returns the same state value as getShipToStateCode.
        return order.shipping != null && order.shipping.address != null ? order.shipping.address.state : null;
    }

    @Override
    public String getAlternateShippingMessage() {
        return order.merchant != null && !TextUtils.isEmpty(order.merchant.getDescription()) ? order.merchant.getDescription() : null;
    }

    @Override
    public Long getCartId() {
        // This summary carries no cart id; CartBackendSummary returns the cart's id instead.
        return null;
    }
}
