/*
 * Runs knowledge search for the search screen. Each new term detaches the request in flight,
 * clears results and starts a page-1 request, and later pages are requested as the list asks for
 * more. Each page is merged into one results list that the attached view shares, and
 * updateViewState picks the help, empty, results, error or progress state. Results survive a
 * detach and are replayed on the next attachView; onHidden drops them.
 */
package d.a.a.e.b.j.search;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import app.analytics.Analytics;
import app.checkout.util.HttpStatusException;
import app.future.Promise;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import sdk.android.service.common.core.utilities.validation.Preconditions;
import app.knowledge.model.Article;
import app.sdk.support.knowledge.data.model.ResultPage;
import sdk.android.service.knowledge.core.network.response.error.ApiError;
import sdk.android.service.knowledge.core.request.search.SearchRequestBuilder;
import app.ui.scene.presenter.SearchRequestBase;
import app.ui.scene.presenter.ThumbnailRenderer;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import app.util.cursor.CursorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchPresenter
	implements SearchView2
{
	public static final Logger logger;

	static
	{
		// Touch the shared sink registry before the logger is created.
		Set<LogSink> sinks = LogManager.sinks;
		logger = new Logger(SearchView2.class.getSimpleName(), null);
	}

	public final Gson gson;
	public final ArticleController controller;

	public SearchPresenter(ArticleController controller)
	{
		GsonBuilder builder = new GsonBuilder();
		// The quoted 'Z' matches a literal character, not a time zone; in this class gson is used
		// only to parse error bodies in onFailure.
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		gson = builder.create();

		this.controller = controller;
	}

	public SearchResultsView view;
	public List<Article> results = new ArrayList<>();
	public int pageNumber = 1;
	public boolean firstLoad = true;
	public boolean hasResults;
	public boolean loadRequested;
	public CharSequence searchTerm = "";
	/**
	 * currentRequest is never null, so its methods can be called without a null check.
	 */
	public SearchRequest currentRequest = new SearchRequest("", 1);

	@Override
	public void openArticle(Article article)
	{
		if (view != null) controller.navigator.openArticle(article);
	}

	@Override
	public void attachView(SearchResultsView view)
	{
		this.view = view;
		// The view receives the live results list, so later merges reach it through refresh alone.
		view.showResults(results);
		view.setHasResults(hasResults);
		view.setSearchText(searchTerm);

		if (firstLoad)
		{
			Analytics.track("KNOWLEDGE_UI_RESPONSE_LOADED_SEARCH_VIEW");
			firstLoad = false;
		}

		updateViewState();
	}

	@Override
	public void detachView(SearchResultsView view)
	{
		if (this.view == view) this.view = null;
	}

	@Override
	public void onShown()
	{
		Analytics.track("KNOWLEDGE_UI_USER_SELECT_SEARCH_VIEW");
	}

	@Override
	public void onHidden()
	{
        this.currentRequest.detach();

		results.clear();
		if (view != null) view.refresh();
	}

	@Override
	public void onSearchTextChanged(CharSequence term)
	{
		if (view == null) return;

		if (!term.equals(searchTerm))
		{
			currentRequest.detach();
			searchTerm = term;
			if (term.length() == 0)
			{
				Analytics.track("KNOWLEDGE_UI_USER_CLEAR_SEARCH_TERM");
				resetResults();
			}
			else if (term.length() >= 1)
			{
				Analytics.track("KNOWLEDGE_UI_USER_INPUT_SEARCH_TERM",
					"KNOWLEDGE_UI_DATA_SEARCH_TERM", term
				);

				// Reset the results with the new search term.
				resetResults();
				// For example, typing "ab" while on page 3 resets pageNumber to 1 and requests
				// page 1 for "ab".
				pageNumber = 1;
				currentRequest = new SearchRequest(searchTerm, 1);
				currentRequest.attach();
				updateViewState();
			}
		}
	}

	/**
	 * Loads the next page of results, or defers it until the current request has finished.
	 */
	@Override
	public void loadNextPage()
	{
		Promise<ResultPage> promise = currentRequest.presenter;
		// For example, with pageNumber 1 and no pending promise, page 2 is requested. While a
		// promise is pending, loadRequested is set instead, and the request's onComplete calls
		// back here.
		if (!(promise != null && promise.isPending()))
		{
			currentRequest = new SearchRequest(searchTerm, ++pageNumber);
			currentRequest.attach();
		}
		else
		{
			loadRequested = true;
		}
	}

	@Nullable
	@Override
	public Drawable getIcon(Article article)
	{
		// With no view there is no Context for the renderer, so null is returned.
		if (view != null)
		{
			return ((ThumbnailRenderer) controller.iconResolver).getIcon(view.getContext(), article);
		}

		return null;
	}

	public void resetResults()
	{
		results.clear();
		if (view != null)
		{
			view.refresh();
			view.showState(0);
		}
	}

	public void updateViewState()
	{
		if (view == null) return;

		boolean hasEmpty = results.isEmpty();
		boolean hasCompleted = this.currentRequest.isActive();
		boolean isSearching = searchTerm.length() > 1 && !hasCompleted && hasEmpty;

		// States: 0 help, 1 empty, 2 results, 3 error, 4 progress.
		if (this.currentRequest.isAttached())
		{
			// Must check for rejected promise first.
			view.showState(3);
		}
		else if (isSearching)
		{
			// Checks run in order, so error comes first. For example, term "ab" with no results
			// and an inactive request shows progress (4); the same with an active request shows
			// empty (1).
			view.showState(4);
		}
		else if (hasEmpty && hasCompleted)
		{
			view.showState(1);
		}
		else if (!hasEmpty)
		{
			view.showState(2);
		}
		else
		{
			view.showState(0);
		}
	}

	public class SearchRequest extends SearchRequestBase<ResultPage>
	{
		public final CharSequence term;
		public final int page;

		public SearchRequest(CharSequence term, int page)
		{
			this.term = term;
			this.page = page;
		}

		@Override
		public Promise<ResultPage> createPresenter()
		{
			boolean isPhone = view != null && !CursorHelper.isTablet(view.getContext());

			SearchRequestBuilder builder = new SearchRequestBuilder().create(isPhone);
			// Each page asks for 20 articles; isPhone is false when no view is attached.
			builder.setPageSize(20);
			builder.mode = 2;
			builder.query = term;
			Preconditions.check(page >= 1, "Page number must be greater than zero.");
			builder.page = page;
			return builder.execute(controller.service);
		}

		@Override
		public void onResult(Promise<?> promise, ResultPage results)
		{
			// Merge the new items into the existing list.
			boolean found;
			List<Article> items = results.getItems();

			for (Article item : items)
			{
				// Merge example: current list [A, B] plus page [B, C] gives [A, B-new, C]. An
				// equal article is replaced in place and keeps its position, and new ones are
				// appended.
				if (SearchPresenter.this.results.contains(item))
				{
					int index = SearchPresenter.this.results.indexOf(item);
					SearchPresenter.this.results.remove(index);
					SearchPresenter.this.results.add(index, item);
				}
				else
				{
					SearchPresenter.this.results.add(item);
				}
			}

			// A page that is not retryable only counts when shown on a tablet.
			if (!results.isRetryable() && (view == null || !CursorHelper.isTablet(view.getContext())))
			{
				// hasResults is true only for a non-empty page that is retryable or arrives while
				// a tablet view is attached; the merge above happens either way.
				found = false;
			}
			else
			{
				found = !results.getItems().isEmpty();
			}

			hasResults = found;

			if (view != null)
			{
				view.setHasResults(hasResults);
				view.refresh();
			}

			Analytics.track("KNOWLEDGE_UI_RESPONSE_LOADED_SEARCH_RESULT");
			updateViewState();
		}

		@Override
		public void onComplete(Promise<?> promise)
		{
			if (loadRequested)
			{
				loadRequested = false;
				// A page requested while this one was pending is fetched now, with the next page
				// number.
				loadNextPage();
			}

			updateViewState();
		}

		@Override
		public void onFailure(Promise<?> promise, Throwable x)
		{
			if (x instanceof HttpStatusException)
			{
				HttpStatusException e = (HttpStatusException) x;
				try
				{
					// Clear the results when the server reports an expired session.
					ApiError[] errors = gson.fromJson(e.body, ApiError[].class);
					// Only the first error in the array is checked. An expired session clears the
					// results and shows the help state, and returning skips updateViewState.
					if (errors != null && errors.length >= 1 && errors[0].isSessionExpired())
					{
						resetResults();
						return;
					}
				}
				catch (JsonSyntaxException e1)
				{
					// A malformed error body is logged at level 5 and then handled like any other
					// failure.
					logger.logFormatted(5, "Unexpected invalid search result returned", new Object[]{e1});
				}
			}

			updateViewState();
		}
	}
}
