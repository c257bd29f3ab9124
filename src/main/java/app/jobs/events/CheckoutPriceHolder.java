/*
 * Pairs a long id with a checkout price, both fixed at construction.
 */
package app.jobs.events;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class CheckoutPriceHolder {

    public final long id;
    public final CheckoutPriceBackend price;

    public CheckoutPriceHolder(long id, CheckoutPriceBackend price) {
        this.id = id;
        this.price = price;
    }
}
