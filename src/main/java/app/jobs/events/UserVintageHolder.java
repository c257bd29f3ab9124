/*
 * Wraps one UserVintage in a public field that may be reassigned.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class UserVintageHolder {
	public UserVintage userVintage;

	public UserVintageHolder(UserVintage userVintage) {
		this.userVintage = userVintage;
	}

}
