/*
 * Shared title provider that returns the search filter's title as text. A null title becomes the
 * string "null" through String.valueOf.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;

import search.filters.SearchFilters;

public final class WineListLabelProvider implements BaseWineListActivity.TitleProvider {
	public static final WineListLabelProvider INSTANCE = new WineListLabelProvider();
	
	@Override
	public final String getTitle(SearchFilters searchFilters) {
		return String.valueOf(searchFilters.title);
	}
}
