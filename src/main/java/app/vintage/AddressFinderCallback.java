/*
 * Receives address-finder responses from a Scarlet stream and forwards them to the host's
 * listener, which must be an AddressFinderActivity.AddressResultListener or the casts throw. A
 * response with a non-empty payload goes to onAddresses; every other response, and each stream
 * error, goes to onError.
 */
package app.vintage;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.WebSocketAddressFinderResponse;

import java.util.List;

import com.tinder.scarlet.Stream;
public class AddressFinderCallback implements Stream.Observer {
    public final AddressFinder host;

    public AddressFinderCallback(AddressFinder host) {
        this.host = host;
    }

    @Override
    public void onError(Throwable throwable) {
        ((AddressFinderActivity.AddressResultListener) this.host.listener).onError(throwable.toString());
    }

    @Override
    public void onNext(Object o) {
        WebSocketAddressFinderResponse response = (WebSocketAddressFinderResponse) o;
        if (response != null) {
            List<AddressWSPayload> list = response.payload;
            // A null or empty payload falls through to the error path, so the listener never
            // receives an empty address list.
            if (!(list == null || list.isEmpty())) {
                ((AddressFinderActivity.AddressResultListener) this.host.listener).onAddresses(response.payload);
                return;
            }
        }
        AddressFinder.AddressListener addressListener = this.host.listener;
        String error;
        // A null response reports a null error text; otherwise the response's error field is
        // passed on, and it may itself be null.
        if (response == null) {
            error = null;
        } else {
            error = response.error;
        }
        ((AddressFinderActivity.AddressResultListener) addressListener).onError(error);
    }

    @Override
    public void onComplete() {
    }
}
