/*
 * Runs when its view is clicked: it clears the activity's repeat-password field and hides the
 * clear button next to it.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public final class ClearTextClickListener implements View.OnClickListener
{
    public final ChangePasswordActivity activity;

    public ClearTextClickListener(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.repeatPasswordEditText.setText("");
        // INVISIBLE hides the button but keeps its layout space, so nearby views do not move when
        // it disappears.
        activity.repeatClearButton.setVisibility(View.INVISIBLE);
    }
}
