/*
 * Wraps a LabelScan list and fills in a missing match status on each entry.
 */
package app.jobs.events;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

public class LabelScanListHolder2 {
	public final List<LabelScan> scans;

	public LabelScanListHolder2(List<LabelScan> scans) {
		this.scans = scans;
		// A null or empty list passes through untouched; otherwise each scan whose status is null
		// gets MatchStatus.None, which changes the caller's own objects.
		if ((scans != null) && (!scans.isEmpty())) {
			for (final LabelScan s : scans) {
				if (s.getMatch_status() == null) {
					s.setMatch_status(MatchStatus.None);
				}
			}
		}
	}

}
