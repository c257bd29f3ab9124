/*
 * Tells RecyclerView's DiffUtil how two snapshots of address suggestions differ, so only changed
 * rows are redrawn. DiffUtil reads both list sizes and then asks about pairs of positions. The
 * identity check and the content check both use samePayload, so a change to display text or
 * address type makes a row count as removed and inserted, never as updated in place.
 */
package app.checkout.handlers;

import android.text.TextUtils;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

public class AddressDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final List<AddressWSPayload> newItems;
    public final List<AddressWSPayload> oldItems;

    /**
     * The lists are stored as given, without copying, so neither may change while DiffUtil is
     * comparing them.
     */
    public AddressDiffCallback(AddressSuggestionAdapter addressSuggestionAdapter, List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return samePayload(oldPosition, newPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return samePayload(oldPosition, newPosition);
    }

    // Compares the old item at oldPosition with the new item at newPosition
    public final boolean samePayload(int oldPosition, int newPosition) {
        AddressWSPayload oldItem = this.oldItems.get(oldPosition);
        AddressWSPayload newItem = this.newItems.get(newPosition);
        // TextUtils.equals treats two nulls as equal, so two entries that both lack display text
        // and address type match each other.
        return TextUtils.equals(oldItem.display_text, newItem.display_text) && TextUtils.equals(oldItem.address_type, newItem.address_type);
    }
}
