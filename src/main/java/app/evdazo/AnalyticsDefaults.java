/*
 * Subclass of Analytics that only adds a default index constant of zero.
 */
package app.evdazo;

import app.analytics.Analytics;

public class AnalyticsDefaults extends Analytics {

	public static final int DEFAULT_INDEX = 0;
}
