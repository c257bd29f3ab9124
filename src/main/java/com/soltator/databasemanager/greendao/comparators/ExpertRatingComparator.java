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
        // A null review or null points counts as equal to anything, so such entries keep no
        // defined place; the ordering is ascending by points.
        if (expertReview == null || expertReview2 == null || expertReview.getPoints() == null || expertReview2.getPoints() == null) {
            return 0;
        }
        return expertReview.getPoints().compareTo(expertReview2.getPoints());
    }
}
