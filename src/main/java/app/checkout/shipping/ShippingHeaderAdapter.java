/*
 * Shows one header row with a title and an optional subtitle above a section of the list. Both
 * texts are fixed when the adapter is built, so all binding happens in onCreateViewHolder.
 */
package app.checkout.shipping;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

public class ShippingHeaderAdapter extends ListItem {
    public final String header;
    public final String subHeader;

    public static class ShippingHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerText;
        public final TextView subHeaderText;

        public ShippingHeaderViewHolder(View view) {
            super(view);
            this.headerText = (TextView) view.findViewById(R.id.header);
            this.subHeaderText = (TextView) view.findViewById(R.id.sub_header);
        }
    }

    public ShippingHeaderAdapter(AdapterConfig observer, String header, String subHeader) {
        super(observer);
        this.header = header;
        this.subHeader = subHeader;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the header or subheader text.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no per-position data to bind: a recycled holder already shows the texts set at
        // creation. That is correct only because header and subHeader are final and belong to this
        // one adapter.
        ShippingHeaderViewHolder viewHolder = (ShippingHeaderViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_list_header_item, parent, false);
        ShippingHeaderViewHolder vh = new ShippingHeaderViewHolder(listItem);
        // Setting the texts here instead of in onBindViewHolder means a holder shared with another
        // section would keep this adapter's text.
        vh.headerText.setText(this.header);
        // An empty or null subHeader hides the subtitle (GONE) instead of leaving a blank
        // line.
        if (TextUtils.isEmpty(this.subHeader)) {
            vh.subHeaderText.setVisibility(View.GONE);
        } else {
            vh.subHeaderText.setVisibility(View.VISIBLE);
            vh.subHeaderText.setText(this.subHeader);
        }
        return vh;
    }
}
