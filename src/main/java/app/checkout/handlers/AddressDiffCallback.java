package app.checkout.handlers;

import android.text.TextUtils;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

/**
 * Diff callback for address suggestions; the adapter argument is not stored.
 */
public class AddressDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final List<AddressWSPayload> newItems;
    public final List<AddressWSPayload> oldItems;

    public AddressDiffCallback(AddressSuggestionAdapter addressSuggestionAdapter, List list, List list2) {
        this.oldItems = list;
        this.newItems = list2;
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

    /**
     * Identity and content use the same test, so an item with a changed text is treated as a new
     * item, not an update.
     */
    @Override
    public boolean areItemsTheSame(int i, int i2) {
        return samePayload(i, i2);
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return samePayload(i, i2);
    }

    // Compares the old item at i with the new item at i2
    public final boolean samePayload(int i, int i2) {
        AddressWSPayload addressWSPayload = this.oldItems.get(i);
        AddressWSPayload addressWSPayload2 = this.newItems.get(i2);
        // Two items match only when both the display text and the address type are equal;
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(addressWSPayload.display_text, addressWSPayload2.display_text) && TextUtils.equals(addressWSPayload.address_type, addressWSPayload2.address_type);
    }
}
