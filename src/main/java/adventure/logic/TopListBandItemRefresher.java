package adventure.logic;

import adventure.adapter.ChapterContentAdapter;

/** Refreshes the top list band item of the presenter. */
public final class TopListBandItemRefresher implements Runnable
{
  public final ChapterContentAdapter     presenter;
  public TopListBandItemRefresher (final ChapterContentAdapter presenter) {
    this.presenter = presenter;
  }

  /**
   * Kept as a Runnable so the top list refresh can be posted for later instead of run inline.
   */
  @Override public final void run () {
    presenter.topListBandItem.refresh();
  }

}
