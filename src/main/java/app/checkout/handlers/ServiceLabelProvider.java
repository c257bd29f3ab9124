/*
 * Turns a pair of string resource ids into a FAQ entry for the wine club order summary. The first
 * id supplies the question and the second the answer. Each is resolved through the activity every
 * time it is requested, so the text follows the activity's current resources.
 */
package app.checkout.handlers;

import checkout.options.WineClubFaqAdapter;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

public class ServiceLabelProvider implements WineClubFaqAdapter.FaqItem {
    public final WineClubOrderSummaryActivity activity;
    public final int firstLabelRes;
    public final int secondLabelRes;

    public ServiceLabelProvider(WineClubOrderSummaryActivity activity, int firstLabelRes, int secondLabelRes) {

        this.activity = activity;
        this.firstLabelRes = firstLabelRes;
        this.secondLabelRes = secondLabelRes;
    }

    @Override
    public String getQuestion() {
        return activity.getString(firstLabelRes);
    }

    @Override
    public String getAnswer() {
        return activity.getString(secondLabelRes);
    }
}
