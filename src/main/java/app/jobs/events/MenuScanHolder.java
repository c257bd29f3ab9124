/*
 * Wraps one MenuScanFull in a public field that can be reassigned.
 */
package app.jobs.events;

import com.soltator.restmanager.jsonModels.MenuScanFull;

public class MenuScanHolder {

	public MenuScanFull menuScan;

	public MenuScanHolder(MenuScanFull menuScan) {
		this.menuScan = menuScan;
	}

}
