/*
 * Event payload carrying a FragmentActivity in a public field that can be reassigned.
 */
package app.jobs.events;

import androidx.fragment.app.FragmentActivity;

public class ActivityHolder {
	public FragmentActivity activity;

	public ActivityHolder(FragmentActivity activity) {
		this.activity = activity;
	}

}
