/*
 * A Runnable posted from createView that asks the fragment's collapsing toolbar to lay out again,
 * reading the field when it runs.
 */
package knowledge.article.detail;

/**
 * Re-requests the layout of the fragment's collapsing toolbar once it has been posted.
 */
public class LayoutRequester implements Runnable {
  public final ArticleDetailFragment fragment;

  public LayoutRequester(ArticleDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.collapsingToolbar.requestLayout();
  }
}
