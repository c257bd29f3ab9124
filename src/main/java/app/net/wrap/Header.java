package app.net.wrap;

import s.j_2;

/**
 * Holds nothing from the header field it is built from.
 */
public class Header {

    public Header(j_2 header) {
    }
}
