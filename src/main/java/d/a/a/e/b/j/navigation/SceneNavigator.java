/*
 * Moves the knowledge UI between scenes by creating a presenter for each destination and pushing
 * it on the NavigationStack, whose push and pop notify presenters. Listeners from the Builder hear
 * about each scene entered and left, with the top scene before and after the change. Going back
 * past the last scene closes the controller.
 */
package d.a.a.e.b.j.navigation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.analytics.Analytics;
import app.knowledge.model.Article;
import app.ui.scene.Scene;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import sdk.android.service.knowledge.ui.internal.detail.ArticleDetailPresenter;
import d.a.a.e.b.j.items.ArticleItem;
import knowledge.category.detail.CategoryDetailPresenter;
import d.a.a.e.b.j.mvp.PresenterView;
import d.a.a.e.b.j.navigation.NavigationStack.SceneEntry;
import d.a.a.e.b.j.search.SearchPresenter;

public class SceneNavigator
{
	public final ArticleController controller;
	public final Set<SceneListener> listeners;
	public final NavigationStack stack;
	public final SceneMarker options;

	public interface SceneListener
	{
		void onSceneEntered(Scene previousScene, Scene newScene);
		void onSceneLeft(Scene oldScene, Scene newScene);
	}

	public static class Builder
	{
		public final ArticleController controller;
		public final Set<SceneListener> listeners = new HashSet<>();
		public NavigationStack stack;
		public SceneMarker options;

		public Builder(ArticleController controller)
		{
			this.controller = controller;
		}
	}

	public SceneNavigator(Builder builder)
	{
		this.controller = builder.controller;
		this.stack = builder.stack;
		this.options = builder.options;
		// Listeners are copied into an unmodifiable set, so anything added to the Builder
		// afterwards has no effect; they are notified in HashSet order, which is unspecified.
		this.listeners = Collections.unmodifiableSet(new HashSet<>(builder.listeners));
	}

	public void openArticle(Article article)
	{
		ArticleController articleController = controller.component.controller;
		PresenterView<?> presenter = new ArticleDetailPresenter(new ArticleDetailPresenter.Params(articleController, article, new ArticleDetailPresenter.Renderer()));
		enterScene(Scene.SCENE_ARTICLE_DETAIL, presenter);
	}

	public void openArticleList(ArticleItem item)
	{
		ArticleController articleController = controller.component.controller;
		PresenterView<?> presenter = new CategoryDetailPresenter(articleController, item);
		enterScene(Scene.SCENE_ARTICLE_LIST, presenter);
	}

	public final void enterScene(Scene scene, PresenterView<?> presenter)
	{
		// The previous scene is read before pushing so listeners receive both scenes; an empty
		// stack reports SCENE_NONE.
		Scene current = stack.isEmpty() ? Scene.SCENE_NONE : ((SceneEntry) stack.peek()).scene;

		// Push the stack value.
		stack.pushScene(new SceneEntry(scene, presenter));

		// Inform our listeners that we've entered a new scene.
		for (SceneListener listener : listeners)
		{
			listener.onSceneEntered(current, scene);
		}
	}

	public void showSearch()
	{
		Scene scene = Scene.SCENE_SEARCH;

		// Clean up any search instances in the back stack to be safe.
		Iterator<SceneEntry> it = stack.descendingIterator();
		// The descending iterator runs from the oldest entry toward the top, and the loop removes
		// only the first search entry it meets; onHidden is called directly because removal
		// through the iterator bypasses NavigationStack.pop.
		while (it.hasNext())
		{
			SceneEntry entry = it.next();
			if (entry.scene == scene)
			{
				entry.presenter.onHidden();
				it.remove();
				break;
			}
		}

		ArticleController articleController = controller.component.controller;
		PresenterView<?> presenter = new SearchPresenter(articleController);
		enterScene(scene, presenter);
	}

	public void goBack()
	{
		if (!stack.isEmpty())
		{
			Scene old = stack.pop().scene;
			Scene nav = stack.isEmpty() ? Scene.SCENE_NONE : ((SceneEntry) stack.peek()).scene;

			Analytics.track("KNOWLEDGE_UI_USER_NAVIGATE_BACK",
				"KNOWLEDGE_UI_DATA_KNOWLEDGE_FROM_SCENE", old,
				"KNOWLEDGE_UI_DATA_KNOWLEDGE_TO_SCENE", nav
			);

			// Inform our listeners that we've left a scene.
			for (SceneListener listener : listeners)
			{
				listener.onSceneLeft(old, nav);
			}
		}

		// Immediately close if we lost the last knowledge activity.
		if (stack.peek() == null)
		{
			// Runs after listeners are told, and also when goBack starts on an already empty
			// stack.
			controller.close();
		}
	}

	public boolean isPreviousHome()
	{
		SceneEntry home = null;
		// Iteration starts at the top, so the second element is the scene just below it; with
		// fewer than two entries the result is false.
		Iterator<SceneEntry> it = stack.iterator();
		if (it.hasNext())
		{
			it.next();
			if (it.hasNext()) home = it.next();
		}

		return home != null && home.scene == Scene.SCENE_HOME;
	}
}
