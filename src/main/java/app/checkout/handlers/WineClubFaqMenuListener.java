/*
 * Handles the FAQ menu item on the wine club order summary. It logs a signup action event with the
 * club id, the screen type and the FAQ action as alternating key and value pairs. It then opens
 * the help center for the wine club brand with every chat scope.
 */
package app.checkout.handlers;

import android.view.MenuItem;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

import java.io.Serializable;
import java.util.Objects;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.support.ChatBrand;
import app.support.ChatScope;

public final class WineClubFaqMenuListener
        implements MenuItem.OnMenuItemClickListener {
    public final WineClubOrderSummaryActivity activity;

    public WineClubFaqMenuListener(WineClubOrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WineClubOrderSummaryActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
        Serializable[] properties = {"Club ID", activity.clubId, "Type", "Price and payment", "Action", "FAQ"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        CheckoutUtils.openHelpCenter(activity, ChatBrand.SOLTATOR_WINE_CLUB, ChatScope.ALL);
        // Returning true marks the click as consumed, so no other menu handling runs for it.
        return true;
    }
}
