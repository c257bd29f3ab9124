package com.soltator.databasemanager.greendao.comparators;

import com.soltator.databasemanager.vivinomodels.ExpertReview;

import java.util.Comparator;

/**
 * The comparator that sorts expert reviews based on their points.
 */
@SuppressWarnings("unused")
public class ExpertRatingComparator implements Comparator<ExpertReview> {
    @Override
    public int compare(ExpertReview expertReview, ExpertReview expertReview2) {
        // A null review or null points sorts after any review with points, so the reviews shown
        // first have points; the ordering is ascending by points.
        boolean noPoints = expertReview == null || expertReview.getPoints() == null;
        boolean noPoints2 = expertReview2 == null || expertReview2.getPoints() == null;
        if (noPoints || noPoints2) {
            return noPoints == noPoints2 ? 0 : (noPoints ? 1 : -1);
        }
        return expertReview.getPoints().compareTo(expertReview2.getPoints());
    }
}
