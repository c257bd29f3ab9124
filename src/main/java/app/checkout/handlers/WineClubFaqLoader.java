/*
 * Fills the wine club order summary on the UI thread once WineClubLoader has found the club. It
 * builds the price tier lists from the club's options, with a listener that forwards taps to
 * selectPriceTier. It then shows the price and payment group, sets four FAQ question and answer
 * pairs, and refreshes the cart.
 */
package app.checkout.handlers;

import android.view.View;
import android.view.ViewGroup;

import soltator.web.app.R;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

import java.util.ArrayList;

import app.checkout3.WineClubUtils;
import checkout.options.WineClubFaqAdapter;

public final class WineClubFaqLoader
        implements Runnable {
    public final WineClubOrderSummaryActivity activity;

    public WineClubFaqLoader(WineClubOrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WineClubOrderSummaryActivity activity = this.activity;
        // Index 1 is passed as the initially selected option; selectPriceTier(1) below keeps the
        // activity's state in step with it.
        WineClubUtils.setupPriceRecyclers((ViewGroup) activity.findViewById(R.id.container), activity.wineClub.options, 1,
                position -> activity.selectPriceTier(position));
        activity.selectPriceTier(1);
        activity.priceAndPaymentGroup.setVisibility(View.VISIBLE);
        // Each entry pairs a question string resource with its answer resource, resolved against
        // the activity.
        ArrayList<WineClubFaqAdapter.FaqItem> list = new ArrayList<>();
        list.add(new WineClubFaqEntry(activity, R.string.wine_club_faq_question_received_wines, R.string.wine_club_faq_answer_received_wines));
        list.add(new WineClubFaqEntry(activity, R.string.wine_club_faq_question_choose_wines, R.string.wine_club_faq_answer_choose_wines));
        list.add(new WineClubFaqEntry(activity, R.string.wine_club_faq_question_paying_for, R.string.wine_club_faq_answer_paying_for));
        list.add(new WineClubFaqEntry(activity, R.string.wine_club_faq_question_not_like, R.string.wine_club_faq_answer_not_like));
        activity.faqRecyclerView.setAdapter(new WineClubFaqAdapter(list));
        // The cart is refreshed last, after the initial tier has been selected and the FAQ is set.
        activity.refreshCart();
    }
}
