/*
 * Immutable payload of a LabelScan, its UserVintage and a View for snackbars.
 */
package app.jobs.events;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class LabelScanHolder {
	public final LabelScan scan;
	public final View snackbarView;
	public final UserVintage userVintage;

	/**
	 * rootView is accepted but not stored in any field.
	 */
	public LabelScanHolder(LabelScan labelScan, UserVintage userVintage, View snackbarView, View rootView) {
		this.scan = labelScan;
		this.userVintage = userVintage;
	    this.snackbarView = snackbarView;
	}
}
