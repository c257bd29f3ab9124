/*
 * Runnable that refreshes the presenter's one vintage item when run, so the refresh can be handed
 * to code that runs Runnables.
 */
package adventure.logic;

import adventure.adapter.ChapterContentAdapter;

/** Refreshes the one vintage item of the presenter. */
public final class OneVintageItemRefresher implements Runnable
{
  public final ChapterContentAdapter    presenter;
  public OneVintageItemRefresher (final ChapterContentAdapter presenter) {
    this.presenter = presenter;
  }

  @Override public final void run () {
    presenter.oneVintageItem.refresh();
  }

}
