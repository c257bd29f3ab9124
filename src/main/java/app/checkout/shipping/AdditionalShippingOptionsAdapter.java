/*
 * Shows one list row only while options holds at least one carrier service, telling how many extra
 * shipping options exist. Tapping the row's text opens the shipping options screen for this cart.
 * The list first asks getItemCount, then onCreateViewHolder inflates the row and attaches
 * ShippingOptionsClickListener, and onBindViewHolder fills in the count. options starts empty and
 * is filled from outside this class, so the row stays hidden until something adds to it.
 */
package app.checkout.shipping;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.ArrayList;
import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

public class AdditionalShippingOptionsAdapter extends ListItem {
    public final Activity activity;
    public final long cartId;
    /**
     * A mutable list that callers fill. Its size decides whether the row appears and which count
     * it shows.
     */
    public final List<CarrierService> options = new ArrayList<>();

    public static class AdditionalOptionsViewHolder extends RecyclerView.ViewHolder {
        public final TextView availableText;

        public AdditionalOptionsViewHolder(View view) {
            super(view);
            this.availableText = (TextView) view.findViewById(R.id.additional_shipping_options_available);
        }
    }

    public AdditionalShippingOptionsAdapter(AdapterConfig observer, Activity activity, long cartId) {
        super(observer);
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override
    public int getItemCount() {
        // Any number of options collapses to a single row: 0 options gives 0 rows, and 3 options
        // still gives 1 row.
        return !this.options.isEmpty() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdditionalOptionsViewHolder viewHolder = (AdditionalOptionsViewHolder) holder;
        // The size is passed twice: once to pick the plural form and once as the format argument.
        // So 1 option and 4 options select different plural strings, each showing its own number.
        viewHolder.availableText.setText(this.activity.getResources().getQuantityString(R.plurals.shipping_extra_options_single_carrier, this.options.size(), Integer.valueOf(this.options.size())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_shipping_options, parent, false);
        AdditionalOptionsViewHolder vh = new AdditionalOptionsViewHolder(listItem);
        vh.availableText.setOnClickListener(new ShippingOptionsClickListener(this));
        return vh;
    }
}
