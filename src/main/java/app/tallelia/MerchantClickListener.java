/*
 * Handles a tap on an online merchant row. It logs a buying-option analytics event on a separate
 * thread and records the merchant click through OnlineItemViewHolder.trackMerchantClick on the
 * calling thread.
 */
package app.tallelia;

import android.view.View;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.List;

public class MerchantClickListener implements View.OnClickListener
{
    public final long vintageId;
    public final MerchantBackend merchant;
    public final CheckoutPriceBackend checkoutPrice;
    public final long wineId;
    public final List merchantsWithPrices;
    public final List preferredMerchants;

    public MerchantClickListener(OnlineItemViewHolder onlineItemViewHolder, long vintageId, MerchantBackend merchant, CheckoutPriceBackend checkoutPrice, long wineId, List merchantsWithPrices, List preferredMerchants)
    {
        this.vintageId = vintageId;
        this.merchant = merchant;
        this.checkoutPrice = checkoutPrice;
        this.wineId = wineId;
        this.merchantsWithPrices = merchantsWithPrices;
        this.preferredMerchants = preferredMerchants;
    }

    @Override
    public void onClick(View v)
    {
        // The vintage is loaded from the local database on a new thread, off the thread that
        // delivered the click. If no row matches vintageId, no event is logged.
        new Thread()
        {
            @Override
            public void run()
            {
                Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
                if (vintage != null)
                {
                    // The alternate-vintage flag is true whenever wineId and vintageId differ.
                    OnlineItemViewHolder.logBuyingOptionEvent(Analytics.Event.BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT, vintage, merchant, checkoutPrice, wineId != vintageId, merchantsWithPrices, preferredMerchants);
                }
            }
        }.start();

        // Runs at once without waiting for the thread above, so the click is tracked even when the
        // event is skipped.
        OnlineItemViewHolder.trackMerchantClick(checkoutPrice, merchant);
    }
}
