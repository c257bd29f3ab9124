/*
 * Keeps the activity, the UserVintage and the notification container View, out of nine constructor
 * arguments.
 */
package app.jobs.events;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class VintageViewHolder2 {
	public final FragmentActivity activity;
	public final UserVintage userVintage;
	public final View view;

	/**
	 * The two ids, rootView, both booleans and the count are accepted, but none of them is stored.
	 */
	public VintageViewHolder2(FragmentActivity activity, UserVintage userVintage, long wineId, Long vintageId, View notificationContainer, View rootView, boolean isNotification, Integer notificationCount, boolean  disableUndo) {
		this.activity = activity;
		this.userVintage = userVintage;
		this.view = notificationContainer;
	}

}
