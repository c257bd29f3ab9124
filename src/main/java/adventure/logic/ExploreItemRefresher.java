/*
 * Runnable that refreshes the presenter's explore item when run, so the refresh can be handed to
 * code that runs Runnables.
 */
package adventure.logic;

import adventure.adapter.ChapterContentAdapter;

/** Refreshes the explore item of the presenter. */
public final class ExploreItemRefresher implements Runnable
{
  public final ChapterContentAdapter     presenter;

  public ExploreItemRefresher (final ChapterContentAdapter presenter) {
    this.presenter = presenter;
  }

  @Override public final void run () {
    presenter.exploreItem.refresh();
  }

}
