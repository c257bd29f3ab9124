/*
 * Base class that only keeps the article controller for subclasses.
 */
package d.a.a.e.b.j.mvp;

import sdk.android.service.knowledge.ui.internal.controller.ArticleController;

public class PresenterBase
{
	public final ArticleController controller;

	public PresenterBase(ArticleController controller)
	{
		this.controller = controller;
	}
}
