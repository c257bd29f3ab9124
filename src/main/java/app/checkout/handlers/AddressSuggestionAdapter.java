/*
 * Shows address suggestions as rows in a RecyclerView. Each row inflates item_address_finder and
 * binds the payload's display text into its address TextView. When a holder is created it gets an
 * AddressItemClickListener built from this adapter and that holder, which gives the click handling
 * access to items and to the listener passed to the constructor.
 */
package app.checkout.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.jsonModels.AddressWSPayload;

import java.util.ArrayList;
import java.util.List;

public class AddressSuggestionAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 before any suggestions arrive; the field is public
     * and not final, so the whole list can be replaced.
     */
    public List<AddressWSPayload> items = new ArrayList<>();
    public final OnAddressSelectedListener listener;

    public interface OnAddressSelectedListener {
    }

    public AddressSuggestionAdapter(OnAddressSelectedListener onAddressSelectedListener) {
        this.listener = onAddressSelectedListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AddressSuggestionViewHolder addressSuggestionViewHolder = (AddressSuggestionViewHolder) viewHolder;
        AddressWSPayload addressWSPayload = this.items.get(position);
        addressSuggestionViewHolder.addressText.setText(addressWSPayload.display_text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AddressSuggestionViewHolder addressSuggestionViewHolder = new AddressSuggestionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_finder, viewGroup, false));
        // The click listener is set once when a holder is created, not on every bind, so a
        // recycled row keeps its single listener.
        addressSuggestionViewHolder.itemView.setOnClickListener(new AddressItemClickListener(this, addressSuggestionViewHolder));
        return addressSuggestionViewHolder;
    }

    public class AddressSuggestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView addressText;

        public AddressSuggestionViewHolder(View view) {
            super(view);
            this.addressText = (TextView) view.findViewById(R.id.address);
        }
    }
}
