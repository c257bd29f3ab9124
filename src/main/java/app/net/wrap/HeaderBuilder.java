package app.net.wrap;

import app.checkout.util.HeaderAdder;

import okhttp3.OkHttpClient;
import s.j0;

public class HeaderBuilder implements HeaderAdder {

    public OkHttpClient.a_2 headersBuilder = new OkHttpClient.a_2();

    public HeaderAdder addHeader(String name, String value) {
        // The value is encoded to bytes before it is added together with the name.
        byte[] bytes = value.getBytes(p.z.a_2.a);
        int length = bytes.length;
        // Checks that the whole byte range from 0 to the array length is valid.
        s.s0.c.c(bytes.length, 0, length);
        this.headersBuilder.b(
                OkHttpClient.c.a_2.b(
                        name,
                        null,
                        new j0(bytes, null, length, 0)));
        return this;
    }
}
