package app.api;

import com.soltator.MainApplication;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class AddressAutocompleteRequest implements d.r.c.t.a.f.a_2 {

    public final ApiClient config;
    public final String countryCode;

    public AddressAutocompleteRequest(ApiClient config, String countryCode) {
        this.config = config;
        this.countryCode = countryCode;
    }

    @Override
    public final Request a() {
        // the URL is built with an http scheme and switched back to ws afterwards
        HttpUrl.a_2 urlBuilder = HttpUrl.g((config.apiDomain + "/ws/address_formats/" + countryCode + "/autocomplete")
                .replaceFirst("^ws", "http")).h();
        Request.a_2 requestBuilder = new Request.a_2();
        // The final URL string is taken from the built URL, so any encoding done by the builder is
        // kept before the scheme is switched back.
        requestBuilder.i(urlBuilder.e().j.replaceFirst("^http", "ws"));
        requestBuilder.a("Authorization", "Bearer " + MainApplication.getOauthToken());
        return requestBuilder.b();
    }
}
