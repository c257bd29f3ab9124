/*
 * Reports switch changes to the adapter's toggle listener, but only the ones the user pressed.
 */
package app.checkout3;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final IcePackAdapter adapter;

    public CheckedChangeListener(IcePackAdapter icePackAdapter) {
        this.adapter = icePackAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        IcePackAdapter icePackAdapter = this.adapter;
        // A checked state set from code while the button is not pressed, such as by a toggle()
        // call, is ignored here.
        if (compoundButton.isPressed()) {
            icePackAdapter.toggleListener.onConsentChanged(isChecked);
        }
    }
}
