/*
 * Building an instance writes the boolean preference "start_main_activity" as true through
 * AppUtils.
 */
package app.jobs.events;

import com.soltator.CoreApplication;

import app.util.AppUtils;

public class WinePriceHost {

	public WinePriceHost(){
		AppUtils.putBooleanPreference(CoreApplication.instance, "start_main_activity", true);
	}
}
