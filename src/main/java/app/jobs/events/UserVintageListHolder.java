/*
 * Final reference to a list of UserVintage objects, kept exactly as passed with no copy made.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

public class UserVintageListHolder {
	public final List<UserVintage> userVintages;

	public UserVintageListHolder(List<UserVintage> userVintages) {
		this.userVintages = userVintages;
	}

}
