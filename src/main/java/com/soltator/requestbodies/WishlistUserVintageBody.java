/*
 * Request payload carrying only the wishlisted flag for a user vintage.
 */
package com.soltator.requestbodies;

public class WishlistUserVintageBody {
    private final boolean wishlisted;

    public WishlistUserVintageBody(boolean wishlisted) {
        this.wishlisted = wishlisted;
    }
}
