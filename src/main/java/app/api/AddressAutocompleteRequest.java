/*
 * Builds the WebSocket handshake request for one country's address autocomplete endpoint, with a
 * bearer token that is read from the application each time a request is built.
 */
package app.api;

import com.soltator.MainApplication;

import com.tinder.scarlet.websocket.okhttp.request.RequestFactory;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class AddressAutocompleteRequest implements RequestFactory {

    public final ApiClient config;
    public final String countryCode;

    public AddressAutocompleteRequest(ApiClient config, String countryCode) {
        this.config = config;
        this.countryCode = countryCode;
    }

    @Override
    public final Request createRequest() {
        // the URL is built with an http scheme and switched back to ws afterwards
        HttpUrl.Builder urlBuilder = HttpUrl.get((config.apiDomain + "/ws/address_formats/" + countryCode + "/autocomplete")
                .replaceFirst("^ws", "http")).newBuilder();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build().toString().replaceFirst("^http", "ws"));
        requestBuilder.addHeader("Authorization", "Bearer " + MainApplication.getOauthToken());
        return requestBuilder.build();
    }
}
