/*
 * Shows the knowledge search screen. createView inflates the search field, the state views and the
 * results list, then attaches the fragment to the search presenter, which pushes results, flags
 * and states back through the SearchResultsView methods. Text edits flow through the watcher to
 * the presenter, and the scroll helper's load-more listener is wired to this fragment. Scroll and
 * layout positions are saved into and restored from a Bundle.
 */
package d.a.a.e.b.j.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.text.CaseFeedTextWatcher;
import app.text.CaseFeedTextWatcher.CaseFeedTextListener;
import app.knowledge.model.Article;
import app.ui.scene.presenter.BaseFragment2;
import sdk.android.service.knowledge.ui.internal.list.SearchAdapter;
import knowledge.ui.recycler.DividerDecoration;
import knowledge.ui.recycler.ScrollState;

import java.util.List;

public class SearchFragment extends BaseFragment2
	implements SearchResultsView, CaseFeedTextListener
{
	public final SearchView2 presenter;
	public final SearchAdapter adapter;
	public final InputMethodManager inputMethodManager;
	public final CaseFeedTextWatcher textWatcher = new CaseFeedTextWatcher();
	public ScrollState scrollHelper;
	public View root;
	public EditText searchInput;
	public View helpView;
	public View emptyView;
	public View errorView;
	public View progressView;
	public RecyclerView resultsList;

	public SearchFragment(SearchView2 presenter, SearchAdapter adapter, InputMethodManager inputMethodManager, ScrollState scrollHelper)
	{
		this.presenter = presenter;
		this.adapter = adapter;
		this.inputMethodManager = inputMethodManager;
		this.scrollHelper = scrollHelper;
		// Registering here routes every edit the watcher reports to onSearchTextEdited, and from
		// there to the presenter.
		this.textWatcher.listener = this;
	}

	@Override
	public void showState(int state)
	{
		// States: 0 help, 1 empty, 2 results, 3 error, 4 progress.
		resultsList.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		// The results list above is made INVISIBLE rather than GONE, so it keeps its layout space
		// while another state shows; the other views collapse.
		helpView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		errorView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
		progressView.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setHasResults(boolean hasResults)
	{
		adapter.setHasResults(hasResults);
		// The adapter and the scroll helper both get the presenter's flag. It is false after an
		// empty page, or after a non-retryable page that arrives with no tablet view attached.
		scrollHelper.loadMorePending = hasResults;
	}

	@Override
	public Context getContext()
	{
		return root.getContext();
	}

	@Override
	public void onSearchTextEdited(Editable searchText)
	{
		presenter.onSearchTextChanged(searchText.toString());
	}

	@Override
	public void showResults(List<Article> articles)
	{
		// The presenter passes its own results list and this keeps that reference, so the
		// presenter's later merges and clears appear after refresh.
		adapter.items = articles;
		adapter.recyclerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setSearchText(CharSequence searchText)
	{
		// The presenter ignores a term equal to the one it already holds, so restoring the same
		// text starts no new search.
		searchInput.setText(searchText);
	}

	@Override
	public void refresh()
	{
		adapter.recyclerAdapter.notifyDataSetChanged();
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.knowledge_fragment_search, container, false);
		this.root = root;

		searchInput = root.findViewById(R.id.knowledge_search_input);
		helpView = root.findViewById(R.id.knowledge_search_help);
		emptyView = root.findViewById(R.id.knowledge_search_empty);
		errorView = root.findViewById(R.id.knowledge_error);
		progressView = root.findViewById(R.id.knowledge_indeterminate_progress);

		resultsList = root.findViewById(R.id.knowledge_search_list);
		scrollHelper.prefetchOffset = 2;
		scrollHelper.loadMoreListener = new NavCallbackAdapter(this);
		resultsList.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(root.getContext(), R.drawable.knowledge_background_border)));
		resultsList.setLayoutManager(scrollHelper.layoutManager);
		resultsList.setAdapter(adapter.recyclerAdapter);
		resultsList.addOnScrollListener(scrollHelper);

		searchInput.addTextChangedListener(textWatcher);
		// Attaching must follow every view lookup and the adapter hookup, because the presenter
		// immediately calls showResults, refresh and showState on this view.
		presenter.attachView(this);
		if (savedInstanceState == null)
		{
			searchInput.requestFocus();
			inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
		}

		return root;
	}

	@Override
	public void onTearDown()
	{
		resultsList.stopScroll();
		presenter.detachView(this);
	}

	@Override
	public void onSaveState(Bundle state)
	{
		state.putParcelable("layout_manager_state", resultsList.getLayoutManager().onSaveInstanceState());
		state.putInt("scroll_position_y_state", scrollHelper.scrollY);
	}

	@Override
	public void onRestoreState(Bundle state)
	{
		// A scene entry's Bundle starts empty, so the first creation skips restoring.
		if (!state.isEmpty())
		{
			Parcelable savedState = state.getParcelable("layout_manager_state");
			scrollHelper.restoreState(state);
			// Posting defers the layout manager restore until the list processes its message
			// queue, after the current view setup.
			resultsList.post(() -> resultsList.getLayoutManager().onRestoreInstanceState(savedState));
		}
	}
}
