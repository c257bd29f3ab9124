/*
 * Carries a FragmentActivity as an event payload; the int argument reaches no field.
 */
package app.jobs.events;

import androidx.fragment.app.FragmentActivity;

public class ActivityHolder2 {
	public FragmentActivity activity;

	public ActivityHolder2(FragmentActivity activity, int userVintageId) {
		this.activity = activity;
	}

}
