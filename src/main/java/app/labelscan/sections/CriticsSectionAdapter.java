/*
 * Supplies the critics section of a review section group. When the base asks for the section,
 * buildItems wraps each critic review and then each award as a CriticItem, and hands them to a new
 * CriticsAdapter, which sorts them by rank. The awards and criticReviews fields must be set before
 * createSection runs, because buildItems iterates both. The created adapter is kept in
 * criticsAdapter.
 */
package app.labelscan.sections;

import app.recycler.sections.AdapterGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

import app.labelscan.sections.CriticsAdapter.CriticItem;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class CriticsSectionAdapter extends ReviewSectionAdapter {
    public final FragmentActivity activity;
    public List<Award> awards;
    public List<WineCriticReview> criticReviews;
    public CriticsAdapter criticsAdapter;

    public CriticsSectionAdapter(FragmentActivity wineDetailsActivity, AdapterGroup adapter) {
        super(adapter);
        this.activity = wineDetailsActivity;
    }

    @Override
    public ExpandableSection createSection(AdapterGroup adapter) {
        this.criticsAdapter = new CriticsAdapter(adapter, activity, buildItems());
        return criticsAdapter;
    }

    public final List<CriticItem> buildItems() {
        final ArrayList<CriticItem> items = new ArrayList<>();
        // Reviews are added before awards. Collections.sort is stable, so items with equal rank
        // keep this order after sorting.
        for (final WineCriticReview review : criticReviews) {
            items.add(new CriticItem() {
                public WineCriticReview getReview() {
                    return review;
                }

                public Award getAward() {
                    return null;
                }

                public boolean isReview() {
                    return true;
                }

                public int getRank() {
                    // A review's rank comes from its critic and an award's from its competition,
                    // so both must be present when the items are sorted.
                    return review.getWineCritic().getRank();
                }
            });
        }
        for (final Award award : awards) {
            items.add(new CriticItem() {
                public WineCriticReview getReview() {
                    return null;
                }

                public Award getAward() {
                    return award;
                }

                public boolean isReview() {
                    return false;
                }

                public int getRank() {
                    return award.getCompetition().getRank();
                }
            });
        }
        return items;
    }

    @Override
    public int getTitleRes(Integer rating) {
        return R.string.critics_title;
    }
}
