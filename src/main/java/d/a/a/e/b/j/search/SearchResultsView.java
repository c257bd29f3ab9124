/*
 * Operations the search presenter uses to drive its screen: search text, results list, results
 * flag and visible state.
 */
package d.a.a.e.b.j.search;

import java.util.List;

import app.knowledge.model.Article;
import app.ui.scene.presenter.SearchHost;

public interface SearchResultsView extends SearchHost
{
	void refresh();
	void setHasResults(boolean hasResults);
	void setSearchText(CharSequence text);
	void showResults(List<Article> articles);
	void showState(int state);
}
