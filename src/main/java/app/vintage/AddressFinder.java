package app.vintage;

import app.api.AddressAutocompleteRequest;
import app.api.ApiClient;
import app.api.WebSocketAddressFinderService;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.WebSocketAddressFinderRequest;
import com.soltator.jsonModels.WebSocketAddressFinderRequestPayload;

import java.util.concurrent.Executors;

/**
 * Builds a service from an HTTP client and a converter, then starts one background task that
 * receives this finder; results and errors go to the listener.
 */
public class AddressFinder {
    public static final String TAG = "u1";
    public final AddressListener listener;
    public final WebSocketAddressFinderService requestService;

    public AddressFinder(String str, AddressListener addressListener) {
        d.r.c.f.a_2 requestProviderBuilder = new d.r.c.f.a_2();
        ApiClient instance = ApiClient.getInstance();
        AddressAutocompleteRequest addressAutocompleteRequest = new AddressAutocompleteRequest(instance, str);
        s.e0 httpClient = instance.okHttpClient;
        d.r.c.t.a.b.b_2 serviceFactory = new d.r.c.t.a.b.b_2(new d.r.c.t.a.a_2(httpClient, addressAutocompleteRequest));
        requestProviderBuilder.a = serviceFactory;
        d.r.c.p.b.a_2.a_3 converterFactory = new d.r.c.p.b.a_2.a_3();
        requestProviderBuilder.d_5.add(converterFactory);
        // The converter factory must be registered on the builder before it is built, or the
        // created service would lack it.
        WebSocketAddressFinderService addressFinderService = (WebSocketAddressFinderService) requestProviderBuilder.a().a(WebSocketAddressFinderService.class);
        this.listener = addressListener;
        this.requestService = addressFinderService;
        // A new single-thread executor is created per instance and never shut down, so each finder
        // holds its own worker thread.
        Executors.newSingleThreadExecutor().execute(new CartRefreshTask(this));
    }

    public void findAddress(String value, String addressType, String drilldownId) {
        try {
            WebSocketAddressFinderRequest addressFinderRequest = new WebSocketAddressFinderRequest();
            addressFinderRequest.id = "1";
            WebSocketAddressFinderRequestPayload addressFinderRequestPayload = new WebSocketAddressFinderRequestPayload();
            addressFinderRequestPayload.value = value;
            // Only one of addressType and drilldownId is sent; a non-null addressType wins and
            // drilldownId is then ignored.
            if (addressType != null) {
                addressFinderRequestPayload.address_type = addressType;
            } else {
                addressFinderRequestPayload.drilldown_id = drilldownId;
            }
            addressFinderRequest.payload = addressFinderRequestPayload;
            this.requestService.sendRequest(addressFinderRequest);
        } catch (Exception e) {
            ((AddressFinderActivity.AddressResultListener) this.listener).onError(e.toString());
        }
    }

    public interface AddressListener {
    }
}
