/*
 * Switches the cart to the tapped carrier service when it differs from the current choice. It
 * shows the host's progress view and sends a cart update with the existing coupon code, the
 * shipping fields and the new service id. ShippingUpdateCallback handles the reply.
 */
package checkout.options;

import android.view.View;

import app.api.ApiClient;
import app.checkout.shipping2.ShippingOptionViewHolder;
import app.vintage.CartManager;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;

public final class ShippingOptionClickListener implements View.OnClickListener {

    public final ShippingOptionsAdapter adapter;
    public final ShippingOptionViewHolder holder;

    public ShippingOptionClickListener(ShippingOptionsAdapter adapter, ShippingOptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ShippingOptionsAdapter adapter = this.adapter;
        ShippingOptionViewHolder holder = this.holder;
        CarrierService carrierService = adapter.options.get(holder.getAdapterPosition());

        // Tapping the service that is already selected does nothing, so no second request is sent.
        if (adapter.selectedServiceId == null || !adapter.selectedServiceId.equals(carrierService.carrierServiceSystemId)) {
            // The adapter's host must be a ShippingOptionsActivity for this cast to succeed.
            ShippingOptionsActivity host = (ShippingOptionsActivity) adapter.host;
            AnimationUtils.showView(host.progressContainer);

            CartBackend cart = CartManager.getCartById(adapter.cartId);
            Coupon coupon = cart.coupon_discount;
            String couponCode = coupon != null ? coupon.code : null;

            PutCartBody body = new PutCartBody(couponCode, cart.shipping_country, cart.shipping_state, cart.ice_pack, cart.shipping_zip, carrierService.carrierServiceSystemId);
            ApiClient.getInstance().getApi().updateCart(adapter.cartId, body).enqueue(new ShippingUpdateCallback(adapter));
            // The selection changes before the reply arrives; on an error, ShippingUpdateCallback
            // resets it from the stored cart.
            adapter.selectedServiceId = carrierService.carrierServiceSystemId;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
}
