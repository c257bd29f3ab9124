/*
 * Assembles the shipping options screen from four sections in order: a header, an ice pack
 * section, a short list of carrier services, and a section for the remaining services.
 * bindCartBackend spreads a cart over these sections. It picks the services to show up front, puts
 * the rest into placeholderServices, and copies those into the additional section, which is shown
 * only when it has entries. The ShippingOptionsAdapter used here is the one imported from
 * app.checkout.shipping, not the class of the same name in this package.
 */
package checkout.options;

import android.app.Activity;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout3.CarrierServices;
import app.checkout3.DeliveryDateComparator;
import app.checkout.shipping.AdditionalShippingOptionsAdapter;
import app.checkout.shipping.IcePackAdapter;
import app.checkout.shipping.ShippingOptionsAdapter;
import app.checkout.shipping.ShippingOptionsHeaderAdapter;
import app.vintage.CartManager;
import app.vintage.LocationPermissionCallback;
import app.recycler.sections.AdapterGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShippingOptionsSectionsAdapter extends AdapterGroup {

    public final IcePackAdapter shippingOptionsSection;
    public final ShippingOptionsAdapter ordersSection;
    public final AdditionalShippingOptionsAdapter carrierServicesSection;

    public ShippingOptionsSectionsAdapter(Activity deliveryOptionsActivity, CartBackend cart, ShippingOptionsAdapter.ShippingOptionsListener callback, LocationPermissionCallback locationPermissionCallback) {

        ShippingOptionsHeaderAdapter headerAdapter = new ShippingOptionsHeaderAdapter(this);
        adapters.add(headerAdapter);

        shippingOptionsSection = new IcePackAdapter(this, deliveryOptionsActivity, cart.id, locationPermissionCallback);
        adapters.add(shippingOptionsSection);

        ordersSection = new ShippingOptionsAdapter(this, deliveryOptionsActivity, cart.id, callback);
        adapters.add(ordersSection);

        carrierServicesSection = new AdditionalShippingOptionsAdapter(this, deliveryOptionsActivity, cart.id);
        adapters.add(carrierServicesSection);

        // The constructor binds the passed cart at once, so the sections hold data as soon as the
        // group exists.
        bindCartBackend(cart);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // A group with exactly one item reports zero, so a single row on its own is never shown.
        if (itemCount == 1) {
            itemCount = 0;
        }
        return itemCount;
    }

    public void bindCartBackend(CartBackend data) {
        shippingOptionsSection.refresh();

        ShippingOptionsAdapter ordersSection = this.ordersSection;
        ordersSection.selectedCarrierServiceId = data.carrier_service_system_id;
        // getAndSet clears the flag. When the flag was set, the short list and the placeholders
        // keep their old values, and only the additional section is refilled, from the old
        // placeholders.
        if (!ordersSection.cartUpdated.getAndSet(false)) {
            // Services come from CartManager's cart for the section's id; the passed data supplies
            // only the selected id.
            CartBackend cart = CartManager.getCartById(ordersSection.cartId);
            CarrierServices.removeInvalidServices(ordersSection.cartId);
            List<CarrierService> allServices = cart.carrier_service_details;
            String selectedId = ordersSection.selectedCarrierServiceId;
            List<CarrierService> shownServices;
            if (allServices != null && !allServices.isEmpty()) {
                // The selected service plus the first one by delivery date
                ArrayList<CarrierService> selected = new ArrayList<>();
                shownServices = selected;
                for (CarrierService service : allServices) {
                    // A null selectedId matches no service.
                    if (selectedId != null && selectedId.equals(service.carrierServiceSystemId)) {
                        selected.add(service);
                        break;
                    }
                }
                // Sorts the cart's list in place; the search above matches by id, so its result
                // does not depend on this order.
                Collections.sort(allServices, DeliveryDateComparator.INSTANCE);
                // Example: with services A, B and C, B selected and A earliest, the short list is
                // [B, A]; with A selected, or nothing selected, it is just [A].
                if (selected.isEmpty() || !allServices.get(0).equals(selected.get(0))) {
                    selected.add(allServices.get(0));
                }
            } else {
                shownServices = Collections.emptyList();
            }
            ordersSection.carrierServices = shownServices;

            List<CarrierService> details = cart.carrier_service_details;
            List<CarrierService> otherServices;
            if (details == null) {
                otherServices = Collections.emptyList();
            } else {
                ArrayList<CarrierService> remaining = new ArrayList<>();
                for (CarrierService service : details) {
                    // Uses CarrierService equality, so every service not in the short list becomes
                    // a placeholder, in the sorted order.
                    if (!shownServices.contains(service)) {
                        remaining.add(service);
                    }
                }
                otherServices = remaining;
            }
            ordersSection.placeholderServices = otherServices;
            ordersSection.adapter.notifyDataSetChanged();
        }

        AdditionalShippingOptionsAdapter carrierServicesSection = this.carrierServicesSection;
        List<CarrierService> otherServices = this.ordersSection.placeholderServices;
        carrierServicesSection.options.clear();
        carrierServicesSection.options.addAll(otherServices);
        if (!otherServices.isEmpty()) {
            // The additional section is shown only when there are other services.
            carrierServicesSection.show();
        } else {
            carrierServicesSection.hide();
        }
    }
}
