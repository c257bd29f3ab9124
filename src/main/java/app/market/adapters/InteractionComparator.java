package app.market.adapters;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/**
 * Sorts interactions newest first by comparing the second argument against the first.
 */
public final class InteractionComparator implements Comparator {
    public static final InteractionComparator INSTANCE = new InteractionComparator();

    @Override
    public final int compare(Object first, Object second) {
        WineBandInteraction firstInteraction = (WineBandInteraction) first;
        WineBandInteraction secondInteraction = (WineBandInteraction) second;
        String tag = MarketAdapter.TAG;
        // Throws if either last-interacted value is null.
        return secondInteraction.getLastInteracted().compareTo(firstInteraction.getLastInteracted());
    }
}
