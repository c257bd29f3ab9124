/*
 * Holds one final ScanMode value in a field named range.
 */
package app.jobs.events;

import app.capture.ScanMode;

public class RangeHolder {
	public final ScanMode range;

	public RangeHolder(ScanMode scanMode) {
		this.range = scanMode;
	}

}
