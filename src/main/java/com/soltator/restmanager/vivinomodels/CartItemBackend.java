/*
 * Plain data holder that the JSON reader fills field by field; it has no logic, and being
 * Serializable lets a whole cart line be serialized together with its price and vintage.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;
import com.soltator.databasemanager.othermodels.Size;
import java.io.Serializable;
import java.util.List;

/**
 * One line of a shopping cart as the REST API sends it.
 */
public class CartItemBackend implements Serializable {

    public long id;
    public long price_id;
    /**
     * False marks a line the server did not accept; invalid_message and invalid_code go with that
     * state.
     */
    public boolean valid;
    public String invalid_message;
    public String invalid_code;
    public Uri seen_image;
    /**
     * Boxed, so it reads null when the JSON leaves it out, unlike the primitive ids, which read 0.
     */
    public Long seen_vintage_id;
    public CheckoutPriceBackend price;
    public VintageBackend vintage;
    public int increment;
    public int bottle_count;
    public long bottle_type_id;
    public int minimum_bottle_count;
    public double subtotal_amount;
    public String promo_message;
    public List<Size> other_sizes;
}
