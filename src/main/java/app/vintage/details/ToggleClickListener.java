package app.vintage.details;

import android.view.View;

/**
 * Same action as ExpandClickListener: opens the style detail expanded.
 */
public class ToggleClickListener implements View.OnClickListener {
  public final WineStyleAdapter host;

  public ToggleClickListener(WineStyleAdapter host) {
    this.host = host;
  }

  @Override
  public void onClick(View ignore) {
    WineStyleAdapter.openStyleDetail(this.host, true);
  }
}
