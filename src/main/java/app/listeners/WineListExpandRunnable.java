/*
 * Runnable that opens the review panel for a wine, but only while that wine is still the selected
 * match. It clicks the panel's handle and disables next and previous navigation. It then registers
 * an expand listener that, once expansion ends, restores both buttons and centres the selected
 * item. The two boolean fields carry the saved button states from run to that listener.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.views.ExpandablePanel;

import soltator.web.app.R;

public class WineListExpandRunnable implements Runnable {
  public final WineListResultActivity activity;
  public final long wineId;
  public boolean wasResultsEnabled;
  public boolean wasSearchEnabled;

  public WineListExpandRunnable(WineListResultActivity wineListResultActivity, long wineId) {
    this.activity = wineListResultActivity;
    this.wineId = wineId;
  }

  @Override
  public void run() {
    MenuScanMatch<Vintage> selectedMatch = this.activity.selectedMatch;
    // The selection can change between posting and running, so the stored wine id is compared with
    // the current selection. If there is no selected vintage, or the ids differ, nothing happens.
    if (selectedMatch != null && selectedMatch.getVintage() != null && this.wineId == this.activity.selectedMatch.getVintage().getId()) {
      ((Button) this.activity.findViewById(R.id.reviewexpand_handle)).performClick();
      this.activity.reviewExpandablePanel.requestLayout();
      this.activity.reviewExpandablePanel.invalidate();
      this.activity.reviewExpandablePanel.mExpanded = false;
      WineListResultActivity wineListResultActivity = this.activity;
      // Both states are saved before disabling, so onExpandEnd can restore exactly what the
      // buttons had instead of enabling them unconditionally.
      this.wasResultsEnabled = wineListResultActivity.nextButton.isEnabled();
      this.wasSearchEnabled = wineListResultActivity.previousButton.isEnabled();
      // Disable navigation until the panel has finished expanding
      wineListResultActivity.setNextButtonEnabled(false);
      WineListResultActivity.setPreviousButtonEnabled(wineListResultActivity, false);
      // Only onExpandEnd does any work; the collapse, expand and progress callbacks are empty.
      this.activity.reviewExpandablePanel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
        @Override
        public void onCollapse(View handle, View content) {
        }

        @Override
        public void onExpand(View handle, View content) {
        }

        @Override
        public void onExpandEnd(View handle, View content) {
          WineListExpandRunnable wineListExpandRunnable = WineListExpandRunnable.this;
          wineListExpandRunnable.activity.setNextButtonEnabled(wineListExpandRunnable.wasResultsEnabled);
          WineListResultActivity.setPreviousButtonEnabled(wineListExpandRunnable.activity, wineListExpandRunnable.wasSearchEnabled);
          // Centring uses the selection current when expansion ends, which may differ from the one
          // checked in run.
          WineListExpandRunnable.this.activity.wineListView.centerSelectedItemOnScreen(WineListExpandRunnable.this.activity.selectedMatch);
        }

        @Override
        public void onExpanding(double percentageOpen) {
        }
      });
    }
  }
}
