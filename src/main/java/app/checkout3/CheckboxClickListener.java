/*
 * Lets a click anywhere on the row flip the row's switch, then reports the switch's new checked
 * state to the adapter's toggle listener.
 */
package app.checkout3;

import android.view.View;

public final class CheckboxClickListener implements View.OnClickListener {
    public final IcePackAdapter adapter;
    public final IcePackAdapter.IcePackViewHolder viewHolder;

    public CheckboxClickListener(IcePackAdapter icePackAdapter, IcePackAdapter.IcePackViewHolder icePackViewHolder) {
        this.adapter = icePackAdapter;
        this.viewHolder = icePackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        IcePackAdapter icePackAdapter = this.adapter;
        IcePackAdapter.IcePackViewHolder icePackViewHolder = this.viewHolder;
        // Toggling first means isChecked below reads the state after the click, not the one before
        // it.
        icePackViewHolder.switchView.toggle();
        icePackAdapter.toggleListener.onConsentChanged(icePackViewHolder.switchView.isChecked());
    }
}
