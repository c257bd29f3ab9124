/*
 * Handles a tap on one row of the address finder's suggestion list, and the tapped row's payload
 * decides the next step. A payload without an address id that has a drilldown id and no address
 * type starts a new lookup inside that group. Any other payload without an address id copies its
 * text into the search box and remembers its type on the activity. A payload with an address id
 * asks the backend for the full prefilled address, and AddressFinderLookupCallback receives the
 * response.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.Objects;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout3.AddressFormController;

public final class AddressItemClickListener
        implements View.OnClickListener {
    public final AddressSuggestionAdapter adapter;
    public final AddressSuggestionAdapter.AddressSuggestionViewHolder viewHolder;

    public AddressItemClickListener(AddressSuggestionAdapter adapter, AddressSuggestionAdapter.AddressSuggestionViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        AddressSuggestionAdapter adapter = this.adapter;
        // The payload is read by the holder's current adapter position, not by a position captured
        // when the row was bound.
        AddressWSPayload payload = adapter.items.get(this.viewHolder.getAdapterPosition());
        // The adapter's listener must be the finder's SelectionHandler, or this cast throws.
        AddressFinderActivity activity = ((AddressFinderActivity.SelectionHandler) adapter.listener).activity;
        Objects.requireNonNull(activity);
        if (payload.address_id == null) {
            String addressType = payload.address_type;
            if (addressType == null && payload.drilldown_id != null) {
                // A group of addresses: search again inside it.
                activity.addressLookup.findAddress(activity.searchView.getQuery().toString(), null, payload.drilldown_id);
            } else {
                activity.addressType = addressType;
                // Passing false only puts the text in the query; the search view does not submit
                // it.
                activity.searchView.setQuery(payload.display_text, false);
            }
        } else {
            AddressFormController.trackEvent(activity.cart, Analytics.Event.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT);
            // Shows the loading overlay until AddressFinderLookupCallback handles the response.
            activity.loadingOverlay.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.VISIBLE);
            SoltatorGoRestInterface restInterface = ApiClient.getInstance().getRestInterface();
            CartBackend cart = activity.cart;
            // The country is the cart's shipping country when a cart exists, otherwise the
            // finder's own countryCode.
            restInterface.getAddressFormatAutocompletePrefill(cart != null ? cart.shipping_country : activity.countryCode, payload.address_id)
                    .enqueue(new AddressFinderLookupCallback(activity));
        }
    }
}
