/*
 * Scrolls the delivery address screen's scroll view to the bottom. DeliveryAddressSubmitListener
 * posts it so the scroll happens later on the UI thread and reveals the highlighted instructions
 * field.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.DeliveryAddressActivity;

public final class ScrollToDeliveryRunnable implements Runnable {
    public final DeliveryAddressActivity activity;

    public ScrollToDeliveryRunnable(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 130 is View.FOCUS_DOWN
        activity.scrollView.fullScroll(android.view.View.FOCUS_DOWN);
    }
}
