/*
 * Orders wine styles by where their ids appear in a facet's id list, which holds ids as strings.
 * Example with ids ["7","3"]: style 7 sorts before 3, either sorts before an unlisted style 9, and
 * two unlisted styles compare equal, so a stable sort keeps their order.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Comparator;

public final class FacetStyleComparator implements Comparator {
    public final Facet facet;
    @Override
    public final int compare(Object first, Object second) {
        Facet facet = this.facet;
        WineStyle wineStyle = (WineStyle) first;
        WineStyle wineStyle2 = (WineStyle) second;
        if (facet.ids.contains(wineStyle.getId().toString()) && facet.ids.contains(wineStyle2.getId().toString())) {
            return Integer.compare(facet.ids.indexOf(wineStyle.getId().toString()), facet.ids.indexOf(wineStyle2.getId().toString()));
        } else if (facet.ids.contains(wineStyle.getId().toString()) || facet.ids.contains(wineStyle2.getId().toString())) {
            return !facet.ids.contains(wineStyle.getId().toString()) ? 1 : -1;
        } else {
            return 0;
        }
    }

    public FacetStyleComparator(Facet facet) {
        this.facet = facet;
    }
}
