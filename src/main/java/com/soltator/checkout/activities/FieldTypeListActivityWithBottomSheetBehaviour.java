/*
 * Shows the same field list as BaseFieldTypeListActivity, but as a bottom sheet under a
 * transparent status bar. The base class's recycler view becomes the sheet, and hiding the sheet
 * closes the activity. If the base class left recyclerView null, no sheet behaviour is attached.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import soltator.web.app.R;

public class FieldTypeListActivityWithBottomSheetBehaviour extends BaseFieldTypeListActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_field_type_list_with_bottom_sheet_behaviour;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getBaseContext().
            getColor(android.R.color.transparent));

        if (recyclerView != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
            // addBottomSheetCallback adds this listener alongside any others, rather than
            // replacing them.
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Hiding the sheet finishes the activity.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        supportFinishAfterTransition();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }
    }
}
