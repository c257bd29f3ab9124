/*
 * Shows a cart's carrier services as selectable rows, sorted with PriceDateComparator, and marks
 * the row whose id equals selectedServiceId. Rows are bound through
 * CarrierServices.bindCarrierServiceView. Taps go to ShippingOptionClickListener, which updates
 * the cart and the selection, and ShippingUpdateCallback then confirms the change or restores the
 * old selection.
 */
package checkout.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout3.CarrierServices;
import app.checkout.shipping2.ShippingOptionViewHolder;
import app.vintage.CartManager;
import soltator.web.app.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Collections;
import java.util.List;

public class ShippingOptionsAdapter extends RecyclerView.Adapter {

    public static final int DEFAULT_VIEW_TYPE = 0;

    public final long cartId;
    public final List<CarrierService> options;
    public String selectedServiceId;
    public final Context context;
    public final ShippingOptionsHost host;
    public final CarrierServices.CheckoutMarker callback;

    /**
     * A marker type with no methods; the constructor also casts the host to
     * ShippingOptionsActivity, so the host must be that activity.
     */
    public interface ShippingOptionsHost {

    }

    public ShippingOptionsAdapter(ShippingOptionsHost host, long cartId, CarrierServices.CheckoutMarker callback) {
        this.context = (ShippingOptionsActivity) host;
        this.cartId = cartId;
        this.host = host;
        this.callback = callback;

        CartBackend cart = CartManager.getCartById(cartId);
        // The selection starts as the service id stored on the cart.
        this.selectedServiceId = cart.carrier_service_system_id;

        CarrierServices.removeInvalidServices(cartId);
        // The adapter keeps the cart's own list, so the sort below also reorders
        // carrier_service_details on the cart.
        this.options = cart.carrier_service_details;
        Collections.sort(this.options, PriceDateComparator.INSTANCE);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarrierServices.bindCarrierServiceView(((ShippingOptionViewHolder) holder), position, options, selectedServiceId, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShippingOptionViewHolder holder = new ShippingOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_option, parent, false));
        ShippingOptionClickListener clickListener = new ShippingOptionClickListener(this, holder);
        holder.itemView.setOnClickListener(clickListener);
        // The radio button gets the same listener because, as a clickable child, it takes its own
        // taps, which would otherwise never reach the row's listener.
        holder.radioButton.setOnClickListener(clickListener);
        return holder;
    }
}
