/*
 * Sets the upselling toolbar's elevation to 1 pixel and colours the window status bar with the
 * app's primary dark colour.
 */
package app.evdazo;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;
import com.soltator.elbevik.UpsellingFragment;

public class StatusBarColorRunnable implements Runnable {
    public final UpsellingFragment fragment;

    public StatusBarColorRunnable(UpsellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toolbar.setElevation(1);
        int color = ContextCompat.getColor(fragment.activity, R.color.colorPrimaryDark);
        fragment.activity.getWindow().setStatusBarColor(color);
    }
}
