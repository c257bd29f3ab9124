/*
 * Same review row as HelpfulReviewsSection, titled with the recent string instead.
 */
package app.labelscan.sections;

import soltator.web.app.R;

public class RecentReviewsSection extends HelpfulReviewsSection {

    public RecentReviewsSection(app.recycler.binding.AdapterConfig config, DetailsHost host) {
        super(config, host);
    }
    
    @Override public int getTitleRes(Integer numberOfReviews) {
        return R.string.recent;
    }

}
