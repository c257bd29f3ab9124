/*
 * Bundles an Intent, an extras Bundle and a LabelScan into one event payload.
 */
package app.jobs.events;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public class IntentHolder {
	public Intent intent;
	/**
	 * Of the three fields only extras is final; intent and scan can be reassigned by whoever
	 * receives the holder.
	 */
	public final Bundle extras;
	public LabelScan scan;

	public IntentHolder(Intent data, Bundle extras, LabelScan scan) {
		this.intent = data;
		this.extras = extras;
		this.scan = scan;
	}

}
