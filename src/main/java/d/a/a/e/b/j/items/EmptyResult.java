/*
 * A result page that always reports no articles, no next page and no retry, backed by one shared
 * immutable empty list.
 */
package d.a.a.e.b.j.items;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

import app.knowledge.model.Article;
import app.sdk.support.knowledge.data.model.ResultPage;

public class EmptyResult implements ResultPage
{
	public final List<Article> items = Collections.emptyList();

	@NonNull
	@Override
	public List<Article> getArticles()
	{
		return items;
	}

	@Override
	public boolean hasNext()
	{
		return false;
	}

	@Override
	public boolean isRetryable() {
		return false;
	}
}
