/*
 * Click handler that records the carts-overview analytics event and then opens the order history
 * screen from the context it was given.
 */
package app.market.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.OrderHistoryActivity;

public final class CartsOverviewClickListener implements View.OnClickListener {
	public final Context context;

	public CartsOverviewClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		CoreApplication.instance.logEventWithPayload(Analytics.Event.ORDER_HISTORY_CARTS_OVERVIEW);

		Intent orderHistoryIntent = new Intent(context, OrderHistoryActivity.class);
		// NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP
		// reuses an order history screen already in the stack by finishing the activities above
		// it.
		orderHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(orderHistoryIntent);
	}
}
