/*
 * Click handler that closes the price-explanation popup through supportFinishAfterTransition, so
 * any shared-element return transition runs before the activity finishes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ExplainUserPricePopupActivity;

public final class ExplainPricePopupCloseListener implements View.OnClickListener {
	public ExplainPricePopupCloseListener(ExplainUserPricePopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.supportFinishAfterTransition();
	}

	public final ExplainUserPricePopupActivity activity;
}
