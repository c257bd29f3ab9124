/*
 * Shipping-option helpers for checkout: binds one carrier service into a shipping option row, maps
 * a service's free-text type onto a ranked enum, and prunes unusable services from a cart's stored
 * list. bindCarrierServiceView is driven by an adapter position and the currently selected service
 * id. removeInvalidServices edits the cart held by CartManager in place, so later readers of that
 * cart see the pruned list.
 */
package app.checkout3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.CartTotal;
import com.soltator.views.TextUtils;

import app.checkout.shipping2.ShippingOptionViewHolder;
import app.vintage.CartManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CarrierServices {
    public static final int NONE = 0;

    public interface CheckoutMarker {
    }

    /**
     * Broad service categories. label is what toString returns, and so what string concatenation
     * shows. rank gives STANDARD 1, EXPRESS 2 and OTHER 3.
     */
    public enum ServiceType {
        STANDARD("Standard", 1),
        EXPRESS("Express", 2),
        OTHER("Other", 3);
        
        public final String label;
        public final int rank;

        ServiceType(String label, int rank) {
            this.label = label;
            this.rank = rank;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Fills one row for services.get(position), so position must be a valid index into services.
     */
    @SuppressLint("SetTextI18n")
    public static void bindCarrierServiceView(ShippingOptionViewHolder shippingOptionViewHolder, int position, List<CarrierService> services, String selectedId, Context context) {
        BigDecimal shippingPrice;
        CarrierService carrierService = services.get(position);
        // The radio is checked only for the service whose system id equals the selected id; a null
        // selected id checks none.
        shippingOptionViewHolder.radioButton.setChecked(selectedId != null && selectedId.equals(carrierService.carrierServiceSystemId));
        shippingOptionViewHolder.carrierNameView.setText(carrierService.serviceDisplayName);
        if (carrierService.shipping_estimate == null) {
            // GONE, so a missing estimate takes up no space.
            shippingOptionViewHolder.deliveryView.setVisibility(View.GONE);
        } else {
            shippingOptionViewHolder.deliveryView.setText(carrierService.shipping_estimate);
            shippingOptionViewHolder.deliveryView.setVisibility(View.VISIBLE);
        }
        // Prefers the shipping amount from the service's cart total, and falls back to the
        // service's tax-inclusive price when the total or its amount is null.
        CartTotal cartTotal = carrierService.cart_total;
        if (cartTotal == null || cartTotal.shipping_amount == null) {
            shippingPrice = carrierService.priceIncludingTax;
        } else {
            shippingPrice = cartTotal.shipping_amount;
        }
        // A zero price shows a word in the cash colour instead of a number: the included string
        // when the service's currency code is the US dollar code, and the free string otherwise.
        // Returning here skips the formatted price and the grey colour below.
        if (BigDecimal.ZERO.equals(shippingPrice)) {
            shippingOptionViewHolder.priceView.setText(Currency.getInstance(Locale.US).getCurrencyCode().equals(carrierService.currencyCode.getCurrencyCode()) ? R.string.included : R.string.free);
            shippingOptionViewHolder.priceView.setTextColor(context.getColor(R.color.cash_light));
            return;
        }
        shippingOptionViewHolder.priceView.setText(TextUtils.avgPriceFormatter(shippingPrice.doubleValue(), carrierService.currencyCode, MainApplication.defaultLocale2));
        shippingOptionViewHolder.priceView.setTextColor(context.getColor(R.color.grey_text));
    }

    /**
     * Matches service_type without regard to case, so Express and EXPRESS both give EXPRESS. A
     * null service, a null type or any other text gives OTHER.
     */
    public static ServiceType toServiceType(CarrierService carrierService) {
        String serviceType;
        if (carrierService != null) {
            serviceType = carrierService.service_type;
        } else {
            serviceType = null;
        }
        if ("standard".equalsIgnoreCase(serviceType)) {
            return ServiceType.STANDARD;
        }
        if ("express".equalsIgnoreCase(serviceType)) {
            return ServiceType.EXPRESS;
        }
        return ServiceType.OTHER;
    }

    /**
     * Drops null entries and entries without a tax-inclusive price, which bindCarrierServiceView
     * reads as its fallback price. Removal goes through the iterator because removing from the
     * list inside the loop would throw ConcurrentModificationException. A null list is left alone.
     */
    public static void removeInvalidServices(long cartId) {
        ArrayList<CarrierService> services = CartManager.getCartById(cartId).carrier_service_details;
        if (services != null) {
            Iterator<CarrierService> it = services.iterator();
            while (it.hasNext()) {
                CarrierService next = it.next();
                if (next == null || next.priceIncludingTax == null) {
                    it.remove();
                }
            }
        }
    }
}
