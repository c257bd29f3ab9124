/*
 * Sends a positive wine signal for a supercard when it is tapped, logs an analytics event and
 * closes the signals screen. The signal may carry the id of a market price taken from the card's
 * price-availability data. The signal is queued through SendSignalWorker, and a SignalHolder event
 * with the card id and signal type is posted on the default EventBus. The type is also stored in
 * SignalTypeManager under the card id.
 */
package app.market.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.jobs.events.SignalHolder;
import app.market.actions.SignalTypeManager;
import app.market.band2.SupercardAdapter;
import app.vintage.PriceAvailabilityHelper;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class SignalSubmitClickListener implements View.OnClickListener {
    public final SignalsActivity activity;
    public final SupercardAdapter.SupercardItem superCard;

    @Override
    public final void onClick(View view) {
        FragmentActivity signalsActivity = this.activity;
        SupercardAdapter.SupercardItem superCardItem = this.superCard;
        // The payload alternates keys and values: band type, action and signal name.
        Serializable[] payload = {"Band type", "Today-supercard", "Action", "Signal-given", "Signal", SignalType.Name.UWP_WINE_POS};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, payload);
        // Stays null unless every check below passes, so the signal goes out without price data
        // when the market, its currency, the vintage map or a market-type price is missing.
        HashMap<String, Object> signalData = null;
        PriceAvailabilityResponse priceAvailabilityResponse = superCardItem.priceAvailability;
        if (priceAvailabilityResponse != null) {
            MarketBackend marketBackend = priceAvailabilityResponse.market;
            if (!(marketBackend == null || marketBackend.currency == null)) {
                Map<Long, PriceAvailabilityBackend> vintagePrices = priceAvailabilityResponse.vintages;
                if (!(vintagePrices == null || vintagePrices.isEmpty())) {
                    // Prefer the card's own vintage, otherwise fall back to the first available one
                    PriceAvailabilityBackend priceAvailabilityBackend = superCardItem.priceAvailability.vintages.containsKey(superCardItem.vintage.getId()) ? superCardItem.priceAvailability.vintages.get(superCardItem.vintage.getId()) : superCardItem.priceAvailability.vintages.get(superCardItem.priceAvailability.vintages.keySet().iterator().next());
                    if (priceAvailabilityBackend != null) {
                        PriceAvailabilityResponse.Price price = priceAvailabilityBackend.price;
                        // Only price types listed in PriceAvailabilityHelper.marketPriceTypes are
                        // attached; a price of another type, for example one outside that set,
                        // leaves signalData null.
                        if (price != null && PriceAvailabilityHelper.marketPriceTypes.contains(price.type)) {
                            HashMap<String, Object> priceData = new HashMap<>();
                            priceData.put("price_id", priceAvailabilityBackend.price.id);
                            signalData = priceData;
                        }
                    }
                }
            }
        }
        // The signal is keyed by the wine id, while the price lookup above uses the vintage id.
        SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_POS, Long.valueOf(superCardItem.vintage.getWine_id()), signalData);
        SendSignalWorker.enqueueSignal(signalInput);
        org.greenrobot.eventbus.EventBus.getDefault().post(new SignalHolder(superCardItem.id, signalInput.type_name));
        // Records the signal type for this card id in the shared SignalTypeManager instance before
        // the screen closes.
        SignalTypeManager.getInstance().signalNames.put(superCardItem.id, SignalType.Name.UWP_WINE_POS);
        signalsActivity.supportFinishAfterTransition();
    }

    public SignalSubmitClickListener(SignalsActivity signalsActivity, SupercardAdapter.SupercardItem superCardItem) {
        this.activity = signalsActivity;
        this.superCard = superCardItem;
    }
}
