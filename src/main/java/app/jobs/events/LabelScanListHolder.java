/*
 * Wraps a list of LabelScan objects by reference in a field that can be reassigned.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class LabelScanListHolder {
	public List<LabelScan> scans;

	public LabelScanListHolder(List<LabelScan> labelScans) {
		this.scans = labelScans;
	}

}
