/*
 * Loads supercards from the API on a background thread, turns each supported card that has a
 * vintage into a SupercardItem, and hands the list to the band callback. It saves each vintage and
 * its price availability locally, fetches a country manager when a deal card is present, and may
 * move one card to the front to match the adapter's selected top shop item. The whole run holds
 * the adapter's monitor, so two loads for the same adapter run one after another. A request
 * failure, an unsuccessful response, a null body or a null or empty card list ends in onError
 * instead of onSuccess.
 */
package app.market.band2;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.elbevik.EvdazoFragment;
import com.soltator.models.CardTypeText;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import app.api.ApiClient;
import app.callbacks.BandCallback;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SuperCardLoader implements Runnable {

    public final SupercardAdapter owner;

    public final BandCallback callback;

    /**
     * Captures the adapter, which receives fields such as countryManager, and the callback that
     * gets the outcome. run executes its requests synchronously, so it belongs off the main
     * thread.
     */
    public SuperCardLoader(SupercardAdapter supercardAdapter, BandCallback bandCallback) {
        this.owner = supercardAdapter;
        this.callback = bandCallback;
    }

    @Override
    public final void run() {
        SupercardAdapter supercardAdapter = this.owner;
        BandCallback bandCallback = this.callback;

        synchronized (supercardAdapter) {
            retrofit2.Response response;
            ArrayList<SupercardAdapter.SupercardItem> items = new ArrayList<>();
            try {
                response = ApiClient.getInstance().getApi().getSuperCards().execute();
            } catch (Exception e) {
                Log.e(SupercardAdapter.TAG, "Exception: " + e);
                response = null;
            }
            if (response != null && response.isSuccessful()) {
                SuperCardResponse superCardResponse = (SuperCardResponse) response.body();
                if (superCardResponse != null) {
                    List<Card> cards = superCardResponse.cards;
                    if (cards != null) {
                        // A non-empty card list always reaches onSuccess, even if the filtering
                        // below leaves no items.
                        if (!cards.isEmpty()) {
                            // Position of the card matching the selected shop item, moved to the front below
                            Integer preferredIndex = null;
                            int size = cards.size();
                            for (int i = 0; i < size; i++) {
                                Card card = cards.get(i);
                                // Cards with unsupported type text are dropped before anything is
                                // saved.
                                if (CardTypeText.isCardTypeTextSupported(card.card_type_text)) {
                                    SupercardAdapter.SupercardItem supercardItem = new SupercardAdapter.SupercardItem();
                                    supercardItem.type = card.card_type_text;
                                    supercardItem.priceAvailability = card.price;
                                    supercardItem.metadata = card.metadata;

                                    supercardItem.vintage = card.vintage;
                                    supercardItem.userVintage = card.user_vintage;

                                    // A card without its own vintage falls back to the vintage
                                    // inside its user vintage; if both are missing, the card is
                                    // dropped.
                                    if (supercardItem.vintage == null && supercardItem.userVintage != null && supercardItem.userVintage.vintage != null) {
                                        supercardItem.vintage = supercardItem.userVintage.vintage;
                                    }
                                    if (supercardItem.vintage != null) {
                                        // Each kept card is saved, text-bound and tracked as shown
                                        // in the same pass, so tracking counts kept cards, not all
                                        // returned cards.
                                        VintageHelper.saveVintage(supercardItem.vintage, false);

                                        supercardAdapter.bindItemText(supercardItem);

                                        items.add(supercardItem);
                                        supercardAdapter.trackBandShown(supercardItem.type);
                                        EvdazoFragment.TopShopItem topShopItem = supercardAdapter.evdazoListener;
                                        // Only the first matching card is chosen, because
                                        // preferredIndex is set once. It records the index in
                                        // items, not in cards, since dropped cards leave gaps.
                                        if (topShopItem != null && preferredIndex == null) {
                                            // Ordinals 0 to 6 each map to one card type text; any
                                            // other ordinal never chooses a card.
                                            switch (topShopItem.ordinal()) {
                                                case 0:
                                                    if ("BEST_FROM_YOUR_WISH_LIST".equals(card.card_type_text)) {
                                                        // This is the index of the item just added, for
                                                        // example 1 when it is the second kept card.
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                case 1:
                                                    if ("WORTH_TASTING_AGAIN".equals(card.card_type_text)) {
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                case 2:
                                                    if ("BEST_SOLTATOR_DEAL".equals(card.card_type_text)) {
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                case 3:
                                                    if ("NUMBER_ONE_WINE".equals(card.card_type_text)) {
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                case 4:
                                                    if ("TOPLIST".equals(card.card_type_text)) {
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                case 5:
                                                    if ("ML_RECOMMENDATION".equals(card.card_type_text)) {
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                case 6:
                                                    if ("FAVORITE_REGIONAL_STYLE".equals(card.card_type_text)) {
                                                        preferredIndex = items.size() - 1;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The second pass stores price availability only for items whose price
                            // data has a market with a currency and a non-empty vintages map; all
                            // other items are skipped.
                            Iterator<SupercardAdapter.SupercardItem> it = items.iterator();
                            while (it.hasNext()) {
                                SupercardAdapter.SupercardItem next = it.next();
                                if (!(next == null || next.priceAvailability == null || next.priceAvailability.market == null || next.priceAvailability.market.currency == null || next.priceAvailability.vintages == null || next.priceAvailability.vintages.isEmpty())) {
                                    Vintage vintage = next.vintage;
                                    if (vintage != null) {
                                        Long vintageId;
                                        PriceAvailabilityBackend priceAvailabilityBackend;
                                        // Prefers the entry keyed by the card's own vintage id.
                                        // Otherwise it takes the first key in the map's iteration
                                        // order, so the saved price can belong to a different
                                        // vintage.
                                        if (next.priceAvailability.vintages.containsKey(vintage.getId())) {
                                            vintageId = vintage.getId();
                                            priceAvailabilityBackend = next.priceAvailability.vintages.get(vintageId);
                                        } else {
                                            vintageId = next.priceAvailability.vintages.keySet().iterator().next();
                                            priceAvailabilityBackend = next.priceAvailability.vintages.get(vintageId);
                                        }
                                        // Saved under the chosen key's id, together with the
                                        // card's market.
                                        PriceAvailabilityHelper.savePriceAvailability(vintageId, priceAvailabilityBackend, next.priceAvailability.market);
                                    }
                                }
                            }

                            // Deal cards need the country manager, fetched once
                            try {
                                Iterator<SupercardAdapter.SupercardItem> itemIterator = items.iterator();
                                while (itemIterator.hasNext()) {
                                    // The loop stops at the first deal card, so the country
                                    // manager is requested at most once per load.
                                    if ("BEST_SOLTATOR_DEAL".equals(itemIterator.next().type)) {
                                        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                                        String stateCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
                                        // Skipped when no country preference is stored; the state
                                        // code may be null.
                                        if (!TextUtils.isEmpty(country)) {
                                            // The country is passed as both of the first two
                                            // arguments.
                                            retrofit2.Response countryResponse = ApiClient.getInstance().getApi().getCountryManager(country, country, stateCode).execute();
                                            if (countryResponse.isSuccessful()) {
                                                // An unsuccessful response leaves any earlier
                                                // countryManager in place.
                                                supercardAdapter.countryManager = (CountryManager) countryResponse.body();
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (IOException ignored) {
                            }

                            // Moves the chosen item to the front. For example, items A, B, C with
                            // preferredIndex 2 become C, A, B.
                            if (preferredIndex != null && preferredIndex < items.size()) {
                                items.add(0, items.remove(preferredIndex.intValue()));
                            }
                            // Community reviews are requested only after the callback has the
                            // list.
                            bandCallback.onSuccess(items);
                            supercardAdapter.fetchCommunityReviews(items);
                            return;
                        }
                    }
                }
            }
            // Every failure path above ends here, while the lock is still held.
            bandCallback.onError();
        }
    }
}
