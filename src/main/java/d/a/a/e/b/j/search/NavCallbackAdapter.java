/*
 * Forwards ScrollState's load-more callback to the search fragment's presenter so it loads the
 * next page.
 */
package d.a.a.e.b.j.search;

import knowledge.ui.recycler.ScrollState;

public class NavCallbackAdapter implements ScrollState.LoadMoreListener {
    public final SearchFragment host;

    public NavCallbackAdapter(SearchFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        host.presenter.loadNextPage();
    }

}
