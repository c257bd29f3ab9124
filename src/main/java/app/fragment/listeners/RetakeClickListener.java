/*
 * Click handler for the retake control that passes the fragment to the static
 * ScanningFragmentForRetake.requestUse, which carries out the action.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.ScanningFragmentForRetake;

public class RetakeClickListener implements View.OnClickListener {

    public final ScanningFragmentForRetake fragment;

    public RetakeClickListener(ScanningFragmentForRetake fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanningFragmentForRetake.requestUse(fragment);
    }
}
