/*
 * Event carrying a merchant id; the boxed Long may be null.
 */
package app.soltator.jobs.events;

/**
 * Posted when a wine was added to the cart of the given merchant.
 */
public class CartChangedEvent {
    public final Long merchantId;

    public CartChangedEvent(Long merchantId) {
        this.merchantId = merchantId;
    }
}
