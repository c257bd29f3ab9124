/*
 * Starts a scan on the scanning fragment whenever the attached view is tapped, with no state check
 * in between.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.ScanningFragment;

public class ScanningClickListener implements View.OnClickListener {
    public final ScanningFragment fragment;

    public ScanningClickListener(final ScanningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.startScan();
    }
}
