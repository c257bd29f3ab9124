/*
 * Touch listener for the name fields that hides the last-name clear button and shows the
 * first-name clear button only while the first-name field holds text. It returns false so the
 * touched view still handles the touch itself.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

public class SearchTextTouchListener implements View.OnTouchListener {

	public final NewProfileBaseActivity activity;

	public SearchTextTouchListener(NewProfileBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.clearLastNameButton.setVisibility(View.GONE);

		if (activity.firstNameField.getText().toString().length() > 0) {
			activity.clearFirstNameButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearFirstNameButton.setVisibility(View.GONE);
		}
		return false;
	}

}
