/*
 * Leaves the order confirmation screen for the main activity. It starts MainActivity by class name
 * with the show_tab extra set to 4, then finishes the confirmation activity, running its exit
 * transition if one is set.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.OrderConfirmationActivity;

import java.util.Objects;

public final class OrderConfirmationHomeClickListener
        implements View.OnClickListener {
    public final OrderConfirmationActivity activity;

    public OrderConfirmationHomeClickListener(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderConfirmationActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        activity.startActivity(intent);
        activity.supportFinishAfterTransition();
    }
}
