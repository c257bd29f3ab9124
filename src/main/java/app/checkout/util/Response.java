/*
 * Closeable, so try-with-resources can release the response once its body has been read.
 */
package app.checkout.util;

import java.io.Closeable;

import app.net.wrap.ResponseBodyReader;
import okhttp3.Headers;

/**
 * An HTTP response: status, headers, body and the request it answers.
 */
public interface Response extends Closeable {
    int code();

    Headers headers();

    ResponseBodyReader body();

    RequestWrapper request();

    /**
     * Redeclared without throws IOException, so closing needs no checked-exception handling.
     */
    @Override
    void close();
}
