/*
 * Checked-change handler for the review screen that swaps between the soft keyboard and the
 * options panel, so the two are not shown together.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.soltator.activities.ReviewBaseActivity;

public final class ReviewToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public final ReviewBaseActivity activity;

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // When checked, the keyboard is hidden and the panel shown. When unchecked, the input
        // method is asked to show the keyboard for the review input with no flags, and then the
        // panel is hidden.
        if (isChecked)
        {
            activity.hideKeyboard();
            activity.optionsPanel.setVisibility(View.VISIBLE);
            return;
        } else
        {
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.reviewInput, 0);
            // INVISIBLE, so the panel keeps its space in the layout.
            activity.optionsPanel.setVisibility(View.INVISIBLE);
            return;
        }
    }

    public ReviewToggleListener(ReviewBaseActivity reviewBaseActivity)
    {
        activity = reviewBaseActivity;
    }
}
