/*
 * Drives the minimized article thumbnail. The constructor builds a view model with this presenter
 * as its listener, and the view model then calls back to inflate the content, close, maximize,
 * reset or move it. The article field must be set before inflateView or onShow run, since both
 * read it. onShow clears it after opening the full knowledge activity and releasing the thumbnail.
 * Closing and resetting go to the shared article controller, and user actions are recorded through
 * Analytics.
 */
package d.a.a.e.b.j.minimized;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import soltator.web.app.R;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;

import app.analytics.Analytics;
import app.minview.MinimizedCallbacks;
import sdk.android.service.common.core.ui.views.minimize.MinimizedViewModel;
import app.geometry.IntPair;
import sdk.android.service.knowledge.ui.internal.controller.ArticleController;
import sdk.android.service.knowledge.ui.internal.controller.MinimizeEvent;

public class MinimizedPresenter
	implements MinimizedCallbacks
{
	public final MinimizedViewModel viewModel;
	public final ArticleController controller;
	public MinimizedArticle article;

	public MinimizedPresenter(ArticleController controller)
	{
		this.controller = controller;

		MinimizedViewModel.Builder builder = new MinimizedViewModel.Builder();
		builder.listener = this;
		builder.resources = controller.resources;
		viewModel = builder.build();
	}

	@Override
	public void inflateView(@NonNull ViewGroup parent, @NonNull Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a non-null parent, this inflate attaches the layout to the parent and returns the
		// parent, so the lookups below search the parent.
		View content = inflater.inflate(R.layout.knowledge_minimized_view_content, parent);

		ImageView image = content.findViewById(R.id.knowledge_minview_image);
		image.setImageDrawable(article.thumbnail);
		// A missing thumbnail hides the image entirely instead of leaving an empty slot.
		image.setVisibility(article.thumbnail == null ? View.GONE : View.VISIBLE);

		TextView label = content.findViewById(R.id.knowledge_minview_label);
		label.setText(article.getTitle());
	}

	@Override
	public void onClose()
	{
		controller.close();
	}

	@Override
	public void onShow(@NonNull Context context)
	{
		Analytics.track("KNOWLEDGE_UI_USER_MAXIMIZE",
			"KNOWLEDGE_UI_DATA_ARTICLE_ID", article.article.getArticleId(),
			"KNOWLEDGE_UI_DATA_ARTICLE_TITLE", article.getTitle()
		);

		// Show the Knowledge activity.
		Intent intent = new Intent(context, KnowledgeActivity.class);
		// Suppressing the animation makes the switch from thumbnail to full activity happen
		// without a transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);

		// Close the minimized thumbnail.
		viewModel.minimizer.release();

		// Track that a minimized article has been maximized.
		Analytics.track("KNOWLEDGE_UI_RESPONSE_MAXIMIZED");

		// Remove the article.
		article = null;
	}

	@Override
	public void onReset()
	{
		// Post a minimize event for the controller.
		controller.events.post(new MinimizeEvent(controller));
		
		// Track that presenting an article as minimized.
		Analytics.track("KNOWLEDGE_UI_RESPONSE_MINIMIZED");
	}

	@Override
	public void onLocationChanged(IntPair position)
	{
		Analytics.track("KNOWLEDGE_UI_USER_MOVE_THUMBNAIL");
	}
}
