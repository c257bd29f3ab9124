/*
 * Comparator that orders regions by a facet's id list, matching region ids as strings; every
 * element passed in is cast to Region.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Comparator;

public final class FacetRegionComparator
    implements Comparator
{
    public final Facet facet;

    // Regions listed in the facet come first, in the facet's order
    public final int compare(Object first, Object second)
    {
        Region firstRegion = (Region)first;
        Region secondRegion = (Region)second;
        Facet currentFacet = facet;
        if (currentFacet.ids.contains(firstRegion.getId().toString()) && currentFacet.ids.contains(secondRegion.getId().toString()))
        {
            // For example, with ids ["7","3"], regions 3 and 7 give indexOf 1 and 0, so 7 sorts
            // first. A duplicated id counts at its first position.
            return Integer.compare(currentFacet.ids.indexOf(firstRegion.getId().toString()), currentFacet.ids.indexOf(secondRegion.getId().toString()));
        }
        if (currentFacet.ids.contains(firstRegion.getId().toString()) || currentFacet.ids.contains(secondRegion.getId().toString()))
        {
            // A listed first region gives -1, otherwise 1. Two unlisted regions give 0, so only a
            // stable sort keeps their order.
            return !currentFacet.ids.contains(firstRegion.getId().toString()) ? 1 : -1;
        } else
        {
            return 0;
        }
    }

    public FacetRegionComparator(Facet facet)
    {
        this.facet = facet;
    }
}
