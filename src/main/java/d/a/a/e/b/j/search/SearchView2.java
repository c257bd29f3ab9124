/*
 * Search presenter contract: view lifecycle, adapter callbacks, next-page loading and search text
 * changes.
 */
package d.a.a.e.b.j.search;

import sdk.android.service.knowledge.ui.internal.list.SearchAdapter;
import d.a.a.e.b.j.mvp.PresenterView;

public interface SearchView2 extends PresenterView<SearchResultsView>, SearchAdapter.Listener
{
	void loadNextPage();
	void onSearchTextChanged(CharSequence term);
}
