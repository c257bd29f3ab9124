/*
 * Carries one price-availability request: run fetches the response for the stored items
 * synchronously on whichever thread executes the task, then posts the callback with that response
 * through the helper's shared mainHandler.
 */
package app.vintage;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

public final class PriceAvailabilityTask implements Runnable {


    public final List items;
    public final PriceAvailabilityHelper.PriceAvailabilityCallback callback;

    @Override
    public final void run() {
        List items = this.items;
        PriceAvailabilityHelper.PriceAvailabilityCallback callback = this.callback;

        // The response is passed to the callback unchecked, so a null result reaches it as null.
        PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(items);
        // Deliver the result on the main thread
        PriceAvailabilityHelper.mainHandler.post(() -> callback.onPriceAvailabilityLoaded(response));
    }

    public PriceAvailabilityTask(List items, PriceAvailabilityHelper.PriceAvailabilityCallback callback) {
        this.items = items;
        this.callback = callback;
    }
}
