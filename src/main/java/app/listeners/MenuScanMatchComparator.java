/*
 * Orders menu-scan matches from top to bottom by the top edge of each match's rectangle.
 */
package app.listeners;

import com.soltator.restmanager.jsonModels.MenuScanMatch;

import java.util.Comparator;

public final class MenuScanMatchComparator implements Comparator {
    public static final MenuScanMatchComparator instance = new MenuScanMatchComparator();

    @Override
    public final int compare(Object first, Object second) {
        // Integer.compare avoids the overflow that subtracting one top from the other could hit.
        return Integer.compare(((MenuScanMatch) first).getRect().top, ((MenuScanMatch) second).getRect().top);
    }
}
