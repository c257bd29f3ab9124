/*
 * Click handler for a review text on the wine list result screen. It either expands the text or
 * passes the click on to the review layout.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.WineListResultActivity;

import java.util.Objects;

public final class WineListExpandListener implements View.OnClickListener {

	public WineListExpandListener(WineListResultActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public final void onClick(View v) {
		WineListResultActivity activity = this.activity;
		TextView textView = this.textView;
		Objects.requireNonNull(activity);
		// Exactly four max lines marks the collapsed state; expanding removes the line cap and
		// sets the review table's height to wrap its content.
		if (textView.getMaxLines() == 4) {
			textView.setMaxLines(Integer.MAX_VALUE);
			ViewGroup.LayoutParams param = activity.reviewTable.getLayoutParams();
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Once the text is expanded, it stops taking clicks, and the click is forwarded to the
			// review layout.
			textView.setClickable(false);
			activity.reviewLayout.performClick();
		}
	}

	public final WineListResultActivity activity;
	public final TextView textView;
}
