/*
 * On any touch of the watched view, hides the name field's clear button and shows the URL field's
 * clear button only while the URL input holds text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTouchListener2 implements View.OnTouchListener {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTouchListener2(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.nameClearButton.setVisibility(View.GONE);
        if (this.activity.addressUrlInput.getText().toString().length() > 0) {
            this.activity.urlClearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.urlClearButton.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally, for
        // example by taking focus and placing the cursor.
        return false;
    }
}
