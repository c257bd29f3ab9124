/*
 * Built by HeaderList from one OkHttp authentication challenge.
 */
package app.net.wrap;

import okhttp3.Challenge;

public class Header {

    public Header(Challenge header) {
    }
}
