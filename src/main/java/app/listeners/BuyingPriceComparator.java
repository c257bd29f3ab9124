/*
 * Orders section items by the cheapest price in each item's list, ascending, so lower-priced items
 * sort first. Each comparison asks the activity for the cheapest CheckoutPrice of the list held as
 * the second element of the item's Pair payload, then compares the two amounts.
 */
package app.listeners;

import android.util.Pair;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;

import java.util.ArrayList;
import java.util.Comparator;

public final class BuyingPriceComparator implements Comparator {
    public final TalleLiaActivity activity;

    @Override
    public final int compare(Object first, Object second) {
        TalleLiaActivity talleLiaActivity = this.activity;
        TalleLiaActivity.SectionItem sectionItem = (TalleLiaActivity.SectionItem) first;
        TalleLiaActivity.SectionItem sectionItem2 = (TalleLiaActivity.SectionItem) second;
        CheckoutPrice price = talleLiaActivity.findCheapestPrice((ArrayList) ((Pair) sectionItem.payload).second);
        CheckoutPrice price2 = talleLiaActivity.findCheapestPrice((ArrayList) ((Pair) sectionItem2.payload).second);
        // Example: cheapest amounts 12.5 and 9.99 give a positive result, so the second item is
        // placed first.
        return Float.compare(price.amount, price2.amount);
    }

    public BuyingPriceComparator(TalleLiaActivity talleLiaActivity) {
        this.activity = talleLiaActivity;
    }
}
