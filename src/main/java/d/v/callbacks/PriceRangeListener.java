/*
 * Receives a price range as min and max strings with a tab id, and separately an int id through
 * onNoClicked.
 */
package d.v.callbacks;

public interface PriceRangeListener {
    void onPriceRangeChanged (String min, String max, long priceTabId);
    void onNoClicked (int id);
}
