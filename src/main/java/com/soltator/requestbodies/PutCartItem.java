/*
 * Mutable cart item payload with bottle type and count. Unlike PostCartBody, which stores its
 * image as a stripped string, this class keeps the seen image as an Android Uri.
 */
package com.soltator.requestbodies;

import android.net.Uri;

public class PutCartItem {
    public Long bottle_type_id;
    public int bottle_count;
    public Uri seen_image;
    public Long seen_vintage_id;

    public PutCartItem(Long bottle_type_id, int bottle_count, Uri seen_image, Long seen_vintage_id){
        this.bottle_type_id = bottle_type_id;
        this.bottle_count = bottle_count;
        this.seen_image = seen_image;
        this.seen_vintage_id = seen_vintage_id;
    }
}
