package app.market.adapters;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/**
 * Sorts interactions newest first by comparing the second argument against the first.
 */
public final class InteractionComparator implements Comparator {
    public static final InteractionComparator INSTANCE = new InteractionComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        WineBandInteraction wineBandInteraction = (WineBandInteraction) obj;
        WineBandInteraction wineBandInteraction2 = (WineBandInteraction) obj2;
        String tag = MarketAdapter.TAG;
        // Throws if either last-interacted value is null.
        return wineBandInteraction2.getLastInteracted().compareTo(wineBandInteraction.getLastInteracted());
    }
}
