package app.net.wrap;

import app.checkout.util.HeaderAdder;

import okhttp3.MultipartBody;

public class HeaderBuilder implements HeaderAdder {

    public MultipartBody.Builder headersBuilder = new MultipartBody.Builder();

    public HeaderAdder addHeader(String name, String value) {
        // Each header becomes one form-data part holding the value's UTF-8 bytes.
        this.headersBuilder.addFormDataPart(name, value);
        return this;
    }
}
