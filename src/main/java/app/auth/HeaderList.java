/*
 * Collects one Header per authentication challenge in an OkHttp response into a read-only list, in
 * the order the response reports them.
 */
package app.auth;

import app.net.wrap.Header;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Challenge;
import okhttp3.Response;

public class HeaderList {

    public final List<Header> headers;

    public HeaderList(Response response) {
        int code = response.code();
        List<Header> builder = new LinkedList<>();
        for (Challenge field: response.challenges()) {
            builder.add(new Header(field));
        }
        this.headers = Collections.unmodifiableList(builder);
    }
}
