/*
 * Defines the calls a presenter makes on the article screen: set the header image and title,
 * switch the visible state, and render case data for a load promise.
 */
package knowledge.article.detail;

import android.graphics.drawable.Drawable;

import app.articles.api.CaseData;
import app.future.Promise;
import app.ui.scene.CaseFormBuilder;
import app.ui.scene.presenter.SearchHost;
import knowledge.ui.toolbar.ToolbarIconListener;

public interface ArticleDetailView extends ToolbarIconListener, SearchHost {
  void setHeaderImage(Drawable image);

  Promise<Void> renderArticle(CaseFormBuilder builder, CaseData caseData);

  void setTitle(String title);

  void showState(int state);
}
