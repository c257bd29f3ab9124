/*
 * Pairs a list of UserWineStyle with a long count.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import java.util.List;

public class WineStyleListHolder {
	public final List<UserWineStyle> wineStyles;
	public final long id;

	public WineStyleListHolder(List<UserWineStyle> wineStyles, long totalReviewCount) {
		this.wineStyles = wineStyles;
		// The id field holds totalReviewCount, not an identifier.
		this.id = totalReviewCount;
	}
}
