/*
 * Shows one fixed header row above the shipping options. Its layout holds all the content, so the
 * holder keeps no view references and binding sets nothing.
 */
package app.checkout.shipping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

public class ShippingOptionsHeaderAdapter extends ListItem {
    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to the adapter that
     * created it.
     */
    public class ShippingOptionsHeaderViewHolder extends RecyclerView.ViewHolder {
        public ShippingOptionsHeaderViewHolder(View view) {
            super(view);
        }
    }

    public ShippingOptionsHeaderAdapter(AdapterConfig observer) {
        super(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShippingOptionsHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_options_header, parent, false));
    }

    @Override
    public int getItemCount() {
        // One row, however many shipping options exist.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShippingOptionsHeaderViewHolder viewHolder = (ShippingOptionsHeaderViewHolder) holder;
    }
}
