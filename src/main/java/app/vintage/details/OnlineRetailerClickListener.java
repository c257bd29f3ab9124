/*
 * Handles a tap on an online retailer entry by logging a buying-option analytics event and
 * recording the merchant click. The logging runs on a new background thread, while the merchant
 * click is tracked on the click thread right after that thread starts, so the two calls have no
 * fixed order relative to each other.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.analytics.Analytics;
import app.tallelia.OnlineItemViewHolder;

import java.util.ArrayList;

public class OnlineRetailerClickListener implements View.OnClickListener {
    public final PriceAvailabilityBackend priceAvailability;
    public final Vintage vintage;
    public final MerchantBackend merchant;
    public final CheckoutPriceBackend checkoutPrice;
    public final ArrayList relatedWines;
    public final ArrayList alternativeWines;

    public OnlineRetailerClickListener(BuyItemAdapter host, PriceAvailabilityBackend priceAvailability,
                                       Vintage vintage, MerchantBackend merchant,
                                       CheckoutPriceBackend checkoutPrice,
                                       ArrayList relatedWines, ArrayList alternativeWines) {
        this.priceAvailability = priceAvailability;
        this.vintage = vintage;
        this.merchant = merchant;
        this.checkoutPrice = checkoutPrice;
        this.relatedWines = relatedWines;
        this.alternativeWines = alternativeWines;
    }

    @Override
    public void onClick(View v) {
        new Thread() {
            @Override
            public void run() {
                // The logged vintage id comes from the price availability's vintage when one is
                // attached, otherwise from this listener's vintage.
                long id;
                if (priceAvailability == null || priceAvailability.vintage == null) {
                    id = vintage.getId();
                } else {
                    id = priceAvailability.vintage.id;
                }
                // The boolean argument is true when those ids differ: a price availability vintage
                // of 42 against a vintage of 40 gives true, and with no price availability vintage
                // it is always false.
                OnlineItemViewHolder.logBuyingOptionEvent(Analytics.Event.WINE_BUTTON_ONLINE_RETAILER, vintage, merchant, checkoutPrice,
                        id != vintage.getId(), relatedWines, alternativeWines);
            }
        }.start();

        OnlineItemViewHolder.trackMerchantClick(checkoutPrice, merchant);
    }
}
