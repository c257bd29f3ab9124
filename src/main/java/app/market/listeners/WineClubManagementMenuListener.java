/*
 * Handles the FAQ item in the wine club subscription management menu. It logs a management action
 * event carrying the club id, the type and the FAQ action. It then opens the support chat flow for
 * the wine club brand with the ALL scope, and returning true consumes the menu click.
 */
package app.market.listeners;

import android.view.MenuItem;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.io.Serializable;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.support.ChatBrand;
import app.support.ChatScope;

public final class WineClubManagementMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WineClubSubscriptionManagementActivity activity;

    public WineClubManagementMenuListener(WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity) {
        this.activity = wineClubSubscriptionManagementActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = this.activity;
        Analytics.Event event = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
        Serializable[] properties = {"Club ID", wineClubSubscriptionManagementActivity.wineClubId, "Type", "Subscription management", "Action", "FAQ"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        CheckoutUtils.openDialogFlow(wineClubSubscriptionManagementActivity, ChatBrand.SOLTATOR_WINE_CLUB, ChatScope.ALL);
        return true;
    }
}
