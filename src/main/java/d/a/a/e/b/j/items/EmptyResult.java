package d.a.a.e.b.j.items;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

import sdk.android.service.knowledge.core.model.Article;
import sdk.android.service.knowledge.core.model.ResultPage;

/**
 * A result page with no items, no further pages and no retry; hasMore false stops paging.
 */
public class EmptyResult implements ResultPage
{
	public final List<Article> items = Collections.emptyList();

	@NonNull
	@Override
	public List<Article> getItems()
	{
		return items;
	}

	@Override
	public boolean hasMore()
	{
		return false;
	}

	@Override
	public boolean isRetryable() {
		return false;
	}
}
