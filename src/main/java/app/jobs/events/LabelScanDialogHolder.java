/*
 * Bundles a FragmentActivity, a LabelScan, a UserVintage, a snackbar View and a scan count into
 * one payload.
 */
package app.jobs.events;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class LabelScanDialogHolder {
	public LabelScan scan;
	public final FragmentActivity activity;
	/**
	 * Boxed Integer, so count is null whenever a null scanCount is passed.
	 */
	public final Integer count;
	public final View snackbarView;
	public final UserVintage userVintage;

	/**
	 * rootView is accepted but not stored; of the fields, only scan stays reassignable.
	 */
	public LabelScanDialogHolder(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View snackbarView, View rootView, Integer scanCount) {
		this.scan = labelScan;
		this.activity = activity;
		this.userVintage = userVintage;
		this.snackbarView = snackbarView;
		this.count = scanCount;
	}
}
