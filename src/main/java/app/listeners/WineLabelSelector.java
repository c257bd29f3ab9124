/*
 * Stateless title provider that takes a wine list's title from the filters' label; the shared
 * INSTANCE can serve every list.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;

import search.filters.SearchFilters;

public final class WineLabelSelector implements BaseWineListActivity.TitleProvider
{
    public static final WineLabelSelector INSTANCE = new WineLabelSelector();

    public final String getTitle(SearchFilters searchFilters)
    {
        return searchFilters.label;
    }

    public WineLabelSelector()
    {
    }
}
