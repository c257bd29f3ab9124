/*
 * Builds a fixed set of five recommendation sections and maps a position to a display title by the
 * class of the section found there.
 */
package app.market.adapters;

import recycler.sections.ListItem;
import android.app.Activity;
import android.view.View;

import app.market.band.ForYouSection;
import app.market.band.JoinClubBinder;
import app.market.band.SourceWinesSection;
import app.market.band.WineClubFeatureBinder;
import app.market.band.WorksForYouBand;
import app.ui.adapters.StableIdAdapter;

public class RecommendationPagerAdapter extends StableIdAdapter {

    /**
     * Public reference to the third section, the only section kept in a field.
     */
    public final WorksForYouBand worksForYou;

    public RecommendationPagerAdapter(Activity activity, long clubId, View.OnClickListener forYouClick, View.OnClickListener joinClubListener) {
        // getSectionTitle picks titles by the item's class, so reordering these adds reorders the
        // titles along with them.
        a.add(new ForYouSection(this, forYouClick));
        a.add(new WineClubFeatureBinder(this));
        this.worksForYou = new WorksForYouBand(this, activity, clubId);
        a.add(this.worksForYou);
        a.add(new SourceWinesSection(this));
        a.add(new JoinClubBinder(this, joinClubListener));
    }

    public String getSectionTitle(int position) {
        // Any exception from the lookup, such as one from a position out of range, gives null, as
        // does an item of any other class.
        try {
            ListItem item = a.get(position);
            if (item instanceof ForYouSection) {
                return "Made for you";
            }
            if (item instanceof WineClubFeatureBinder) {
                return "Honest with you";
            }
            if (item instanceof WorksForYouBand) {
                return "Works for you";
            }
            if (item instanceof SourceWinesSection) {
                return "More for you";
            }
            if (item instanceof JoinClubBinder) {
                return "Uniquely yours";
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
