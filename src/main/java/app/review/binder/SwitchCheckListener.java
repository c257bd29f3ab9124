/*
 * Stores the switch's new state in the binder. It then sets alternate mode to match on the section
 * held by the binder's listener, which is cast to CommentListCallback.
 */
package app.review.binder;

import android.widget.CompoundButton;

import app.ui.adapters.CommentListCallback;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchBinder binder;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.binder.checked = isChecked;
        SwitchBinder.SwitchListener listener = binder.listener;
        CommentListCallback callback = (CommentListCallback) listener;
        callback.section.setAlternateMode(isChecked);
    }

    public SwitchCheckListener(SwitchBinder binder) {

        this.binder = binder;
    }
}
