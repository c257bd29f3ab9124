/*
 * Runnable that refreshes the presenter's explore band item when run, so the refresh can be handed
 * to code that runs Runnables.
 */
package adventure.logic;

import adventure.adapter.ChapterContentAdapter;

/** Refreshes the explore band item of the presenter. */
public final class ExploreBandItemRefresher implements Runnable
{
  public final ChapterContentAdapter presenter;

  public ExploreBandItemRefresher (final ChapterContentAdapter presenter) {
    this.presenter = presenter;
  }

  @Override public final void run () {
    presenter.exploreBandItem.refresh();
  }

}
