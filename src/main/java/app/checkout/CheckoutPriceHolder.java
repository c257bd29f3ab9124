/*
 * Immutable holder that bundles a backend checkout price with a start and end time, an optional
 * local id and a currency code, all fixed at construction.
 */
package app.checkout;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class CheckoutPriceHolder {
    public final CheckoutPriceBackend price;
    public final long startTime;
    public final long endTime;
    public final Long localId;
    public final String currency;

    public CheckoutPriceHolder(CheckoutPriceBackend price, long startTime, long endTime, Long localId, String currency) {
        this.price = price;
        this.startTime = startTime;
        this.endTime = endTime;
        this.localId = localId;
        this.currency = currency;
    }
}
