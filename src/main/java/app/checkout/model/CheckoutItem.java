/*
 * Describes one checkout line in final fields: a product with its quantity, enabled and expanded
 * flags, a min–max range, count limits and a weight.
 */
package app.checkout.model;

import app.product.Product;

public class CheckoutItem {
    public final Product product;
    public final int quantity;
    public final boolean enabled;
    public final Range2 range;
    public final boolean expanded;
    public final int minCount;
    public final Integer maxCount;
    public final float weight;

    /**
     * Fixed min and max bounds; only viewId can change after construction.
     */
    public static class Range2 {
        public final int min;
        public final int max;
        /** Id of the input layout that shows the field. */
        public int viewId;

        public Range2(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    /**
     * Arguments come in a different order from the fields, since expanded precedes range. maxCount
     * may be null, while minCount cannot.
     */
    public CheckoutItem(Product product, int quantity, boolean enabled, boolean expanded,
                        Range2 range, int minCount, Integer maxCount, float weight) {
        this.product = product;
        this.quantity = quantity;
        this.enabled = enabled;
        this.expanded = expanded;
        this.range = range;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.weight = weight;
    }
}
