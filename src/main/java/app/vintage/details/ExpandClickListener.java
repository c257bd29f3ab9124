/*
 * Passes a click on to WineStyleAdapter.openStyleDetail with true, ignoring the clicked view.
 */
package app.vintage.details;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {
  public final WineStyleAdapter host;

  public ExpandClickListener(WineStyleAdapter host) {
    this.host = host;
  }

  @Override
  public void onClick(View ignore) {
    WineStyleAdapter.openStyleDetail(this.host, true);
  }
}
