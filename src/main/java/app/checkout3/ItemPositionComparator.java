/*
 * Sorts checkout items by ascending minCount. Integer.compare gives the sign without the overflow
 * that subtracting two ints can cause.
 */
package app.checkout3;

import app.checkout.model.CheckoutItem;

import java.util.Comparator;

public final class ItemPositionComparator implements Comparator<CheckoutItem> {
    public static final ItemPositionComparator INSTANCE = new ItemPositionComparator();

    @Override
    public int compare(CheckoutItem first, CheckoutItem second) {
        return Integer.compare(first.minCount, second.minCount);
    }
}
