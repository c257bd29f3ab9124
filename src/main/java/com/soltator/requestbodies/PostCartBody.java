/*
 * Request payload that adds a priced item to a cart, with a bottle count and the image or vintage
 * that was seen.
 */
package com.soltator.requestbodies;

import app.checkout.util.CheckoutUtils;

public class PostCartBody {
    public final long price_id;
    public final String seen_image;
    public final Long seen_vintage_id;
    public final int bottle_count;

    public PostCartBody(long price_id, String seen_image, Long seen_vintage_id, int bottle_count){
        this.price_id = price_id;
        // Stored after CheckoutUtils.stripHost, not as passed in.
        this.seen_image = CheckoutUtils.stripHost(seen_image);
        this.seen_vintage_id = seen_vintage_id;
        this.bottle_count = bottle_count;
    }
}
