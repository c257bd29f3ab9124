/*
 * Wraps one QuickCompare object in a public field that receivers may reassign.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

public class QuickCompareHolder {
	public QuickCompare quickCompare;

	public QuickCompareHolder(QuickCompare quickCompare) {
		this.quickCompare = quickCompare;
	}


}
