/*
 * Lists the carrier services a cart can ship with, one row per service, and tracks which one is
 * selected. The selection starts as the cached cart's carrier_service_system_id.
 * ShippingCarrierClickListener changes it on a tap before the server replies, and
 * CartUpdateCallback restores it when the update fails. CarrierServices.bindCarrierServiceView
 * draws each row, including its selected state. The listener must be an OrderSummaryHost, because
 * both collaborators cast it to reach the order summary activity.
 */
package app.checkout.shipping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.CarrierService;

import app.checkout.shipping2.ShippingOptionViewHolder;
import app.checkout3.CarrierServices;
import app.vintage.CartManager;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShippingOptionsAdapter extends ListItem {
    public final Context context;
    public final long cartId;
    public List<CarrierService> carrierServices;
    public AdapterConfig observer;
    public final ShippingOptionsListener listener;
    /**
     * Matched against each service's carrierServiceSystemId. It is written here, by the click
     * listener and by CartUpdateCallback.
     */
    public String selectedCarrierServiceId;
    public List<CarrierService> placeholderServices = Collections.emptyList();
    /**
     * CartUpdateCallback sets this to true once the server accepts a carrier change; nothing here
     * resets it.
     */
    public AtomicBoolean cartUpdated = new AtomicBoolean(false);

    public interface ShippingOptionsListener {
    }

    public ShippingOptionsAdapter(AdapterConfig observer, Context context, long cartId, ShippingOptionsListener listener) {
        super(observer);
        this.observer = observer;
        this.context = context;
        this.cartId = cartId;
        this.listener = listener;
        // Requires the cart to be in CartManager already when the adapter is built, because its
        // carrier is read at construction.
        selectedCarrierServiceId = CartManager.getCartById(cartId).carrier_service_system_id;
    }

    @Override
    public int getItemCount() {
        // carrierServices has no default, so it must be assigned before the list first asks for a
        // count.
        return carrierServices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarrierServices.bindCarrierServiceView((ShippingOptionViewHolder)holder, position, carrierServices, selectedCarrierServiceId, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_option, parent, false);
        ShippingOptionViewHolder vh = new ShippingOptionViewHolder(listItem);
        vh.itemView.setOnClickListener(new ShippingCarrierClickListener(this, vh));
        return vh;
    }
}
