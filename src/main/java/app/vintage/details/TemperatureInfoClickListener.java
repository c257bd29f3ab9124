/*
 * Shows a new temperature-control info dialog through the host activity's support fragment manager
 * each time the view is clicked.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.elbevik.dialogfragments.TemperatureControlInfoFragment;

public final class TemperatureInfoClickListener implements View.OnClickListener {
    public final BuyItemAdapter adapter;

    public TemperatureInfoClickListener(BuyItemAdapter buyItemAdapter) {
        this.adapter = buyItemAdapter;
    }

    @Override
    public final void onClick(View view) {
        BuyItemAdapter buyItemAdapter = this.adapter;
        TemperatureControlInfoFragment temperatureControlInfoFragment = new TemperatureControlInfoFragment();
        // getTag() on a fragment not yet added returns null, so the dialog is shown without a tag.
        temperatureControlInfoFragment.show(buyItemAdapter.host.getActivity2().getSupportFragmentManager(), temperatureControlInfoFragment.getTag());
    }
}
