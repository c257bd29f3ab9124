/*
 * Touch listener for the add-online-shop screen that hides the URL clear button and shows the name
 * clear button only while the name field has text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTouchListener
    implements android.view.View.OnTouchListener
{
    public final AddOnlineShopActivity activity;

    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        activity.urlClearButton.setVisibility(View.GONE);
        // Trimmed, so a name made only of spaces still hides the button.
        if (activity.nameInput.getText().toString().trim().length() > 0)
        {
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.nameClearButton.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling,
        // such as focus and the cursor.
        return false;
    }

    public AddOnlineShopTouchListener(AddOnlineShopActivity addOnlineShopActivity)
    {
        activity = addOnlineShopActivity;
    }
}
