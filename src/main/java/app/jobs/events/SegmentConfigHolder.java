/*
 * Pairs a CensusSegmentConfig with a text taken from the sessionId argument; both are final.
 */
package app.jobs.events;

import com.soltator.models.CensusSegmentConfig;

public class SegmentConfigHolder {
	public final CensusSegmentConfig config;
	public final String text;

	public SegmentConfigHolder(CensusSegmentConfig config, String sessionId) {
		this.config = config;
		this.text = sessionId;
	}


}
