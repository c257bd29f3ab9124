/*
 * Handles a tap on a carrier service row. If the tapped service differs from the current
 * selection, it tells the order summary the cart was cleared and sends a cart update naming the
 * new carrier service. The update keeps the cart's coupon code, shipping country, state, zip and
 * ice pack choice. It then marks the service as selected and redraws the section;
 * CartUpdateCallback later keeps that choice or reverts it on failure.
 */
package app.checkout.shipping;

import android.view.View;

import com.soltator.checkout.activities.OrderSummaryHost;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.api.ApiClient;
import app.checkout.shipping2.ShippingOptionViewHolder;
import app.vintage.CartManager;

public final class ShippingCarrierClickListener implements View.OnClickListener {
    public final ShippingOptionsAdapter adapter;
    public final ShippingOptionViewHolder viewHolder;

    @Override
    public final void onClick(View v) {
        ShippingOptionsAdapter adapter = this.adapter;
        CarrierService service = adapter.carrierServices.get(adapter.observer.getPositionInBand(this.viewHolder.getAdapterPosition()));
        // Tapping the service that is already selected does nothing, so no duplicate request is
        // sent. A null selection counts as different from every service.
        if (adapter.selectedCarrierServiceId == null || !adapter.selectedCarrierServiceId.equals(service.carrierServiceSystemId)) {
            ((OrderSummaryHost) adapter.listener).activity.onCartCleared();
            CartBackend cart = CartManager.getCartById(adapter.cartId);
            Coupon coupon = cart.coupon_discount;
            // A missing coupon is sent as a null code, so the update carries no coupon instead of
            // failing on the null.
            PutCartBody body = new PutCartBody(coupon != null ? coupon.code : null, cart.shipping_country,
                    cart.shipping_state, cart.ice_pack, cart.shipping_zip, service.carrierServiceSystemId);
            ApiClient.getInstance().getService().updateCart(adapter.cartId, body).enqueue(new CartUpdateCallback(adapter));
            // The selection is set right after enqueue and before any reply, so the rows show the
            // new choice at once.
            adapter.selectedCarrierServiceId = service.carrierServiceSystemId;
            int itemCount = adapter.getItemCount();
            adapter.observer.notifySectionItemRangeChanged(adapter, 0, itemCount);
        }
    }

    public ShippingCarrierClickListener(ShippingOptionsAdapter adapter, ShippingOptionViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
