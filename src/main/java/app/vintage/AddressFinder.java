/*
 * Opens a Scarlet WebSocket service for address autocomplete and sends lookup requests over it.
 * The constructor builds the socket factory from the shared ApiClient OkHttpClient and an
 * AddressAutocompleteRequest for the given country code. It also adds Gson message conversion and
 * creates the WebSocketAddressFinderService proxy that findAddress sends through. Any failure
 * while building or sending a request reaches the listener's onError as text.
 */
package app.vintage;

import app.api.AddressAutocompleteRequest;
import app.api.ApiClient;
import app.api.WebSocketAddressFinderService;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderRequestPayload;

import java.util.concurrent.Executors;

import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;
import okhttp3.OkHttpClient;
public class AddressFinder {
    public static final String TAG = "u1";
    public final AddressListener listener;
    public final WebSocketAddressFinderService requestService;

    /**
     * requestService is only assigned here, so construction must finish before findAddress is
     * called. A CartRefreshTask built with this instance is submitted to a new single-thread
     * executor after both fields are assigned.
     */
    public AddressFinder(String countryCode, AddressListener addressListener) {
        Scarlet.Builder requestProviderBuilder = new Scarlet.Builder();
        ApiClient instance = ApiClient.getInstance();
        AddressAutocompleteRequest addressAutocompleteRequest = new AddressAutocompleteRequest(instance, countryCode);
        OkHttpClient httpClient = instance.okHttpClient;
        // The establisher pairs the shared OkHttpClient with the country-specific request, so
        // sockets from this factory are opened with that request.
        OkHttpWebSocket.Factory serviceFactory = new OkHttpWebSocket.Factory(new OkHttpClientWebSocketConnectionEstablisher(httpClient, addressAutocompleteRequest));
        requestProviderBuilder.webSocketFactory(serviceFactory);
        GsonMessageAdapter.Factory converterFactory = new GsonMessageAdapter.Factory();
        requestProviderBuilder.addMessageAdapterFactory(converterFactory);
        WebSocketAddressFinderService addressFinderService = requestProviderBuilder.build().create(WebSocketAddressFinderService.class);
        this.listener = addressListener;
        this.requestService = addressFinderService;
        Executors.newSingleThreadExecutor().execute(new CartRefreshTask(this));
    }

    /**
     * Exactly one of address_type or drilldown_id is set. A non-null addressType wins and
     * drilldownId is then ignored. With addressType null, drilldownId is sent even if it is null
     * too. The request id is "1" on every call.
     */
    public void findAddress(String value, String addressType, String drilldownId) {
        try {
            WebSocketAddressFinderRequest addressFinderRequest = new WebSocketAddressFinderRequest();
            addressFinderRequest.id = "1";
            WebSocketAddressFinderRequestPayload addressFinderRequestPayload = new WebSocketAddressFinderRequestPayload();
            addressFinderRequestPayload.value = value;
            if (addressType != null) {
                addressFinderRequestPayload.address_type = addressType;
            } else {
                addressFinderRequestPayload.drilldown_id = drilldownId;
            }
            addressFinderRequest.payload = addressFinderRequestPayload;
            // Any exception from building or sending is caught. Its toString() text goes to
            // onError on the listener, which is cast to
            // AddressFinderActivity.AddressResultListener for that call.
            this.requestService.findAddress(addressFinderRequest);
        } catch (Exception e) {
            ((AddressFinderActivity.AddressResultListener) this.listener).onError(e.toString());
        }
    }

    public interface AddressListener {
    }
}
