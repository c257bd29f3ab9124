/*
 * Immutable; the constructor order is merchant id, vintage id, merchant name, price id, and the
 * three longs can be swapped without any compile error.
 */
package app.jobs.events;

/**
 * Posted when a merchant's price of the vintage was chosen.
 */
public class MerchantSelectedEvent {
    public final long merchantId;
    public final long vintageId;
    public final String merchantName;
    public final long priceId;

    public MerchantSelectedEvent(long merchantId, long vintageId, String merchantName, long priceId) {
        this.merchantId = merchantId;
        this.vintageId = vintageId;
        this.merchantName = merchantName;
        this.priceId = priceId;
    }
}
