package app.checkout3;

import app.checkout.model.CheckoutItem;

import java.util.Comparator;

/**
 * Orders checkout items by ascending minCount.
 */
public final class ItemPositionComparator implements Comparator<CheckoutItem> {
    public static final ItemPositionComparator INSTANCE = new ItemPositionComparator();

    @Override
    public int compare(CheckoutItem checkoutItem, CheckoutItem checkoutItem2) {
        return Integer.compare(checkoutItem.minCount, checkoutItem2.minCount);
    }
}
