/*
 * Shows a bottom-sheet confirmation that a report was submitted, and closes the screen once the
 * sheet is hidden. Taps on the outer area and on the done button go to listeners that receive this
 * activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;

import app.market.listeners.ReportSubmittedCloseListener;
import app.market.listeners.ReportSubmittedDismissListener;

public class ReportSubmittedActivityWithBottomSheetBehaviour extends BaseActivity {
   public View doneButton;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);

      // Makes the status bar transparent so the content behind the sheet shows through.
      getWindow().setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));

      View bottomSheet = findViewById(R.id.container);
      // BottomSheetBehavior.from throws IllegalArgumentException unless the container's layout
      // params carry a BottomSheetBehavior.
      BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
      BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
         @Override
         public void onStateChanged(View bottomSheet, int newState) {
            // Whether the sheet is swiped away or hidden in code, the activity finishes with its
            // exit transition.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
               supportFinishAfterTransition();
            }
         }

         @Override
         public void onSlide(View bottomSheet, float slideOffset) {

         }
      };
      // register the callback only once
      behavior.addBottomSheetCallback(callback);

      View view = findViewById(R.id.clickable_container);
      view.setOnClickListener(new ReportSubmittedDismissListener(this));

      doneButton = findViewById(R.id.done);
      doneButton.setOnClickListener(new ReportSubmittedCloseListener(this));
   }

}
