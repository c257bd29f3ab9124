/*
 * Stateless title provider that takes a wine list's title from the filters' vintage field; the
 * shared INSTANCE can serve every list.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;

import search.filters.SearchFilters;

public final class WineSubtitleSelector
    implements BaseWineListActivity.TitleProvider
{
    public static final WineSubtitleSelector INSTANCE = new WineSubtitleSelector();

    public final String getTitle(SearchFilters searchFilters)
    {
        return searchFilters.vintage;
    }

    public WineSubtitleSelector()
    {
    }
}
