/*
 * Reacts to a tap on a delivery instruction row. It looks up the tapped option and either opens
 * the delivery instructions dialog or returns the option as the activity's result and closes the
 * screen.
 */
package app.checkout.shipping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.restmanager.vivinomodels.OptionBackend;

import app.checkout3.AddressFormController;

public final class DeliveryOptionClickListener implements View.OnClickListener {
    public final DeliveryInstructionAdapter adapter;
    public final DeliveryInstructionAdapter.DeliveryInstructionViewHolder viewHolder;

    @Override
    public final void onClick(View v) {
        DeliveryInstructionAdapter adapter = this.adapter;
        // The holder's adapter position is passed through the observer's getPositionInBand before
        // indexing options, mapping it into this section's range rather than the whole list's.
        OptionBackend option = adapter.options.get(adapter.observer.getPositionInBand(this.viewHolder.getAdapterPosition()));
        // The option with the MAX_VALUE id opens the delivery instructions dialog instead of returning a result
        if (option.id == Integer.MAX_VALUE) {
            AddressFormController.showDeliveryInstructionsDialog(adapter.activity, null);
            return;
        }
        Intent data = new Intent();
        data.putExtra("ARG_SELECTED_OPTION", option);
        // The caller reads the option from "ARG_SELECTED_OPTION".
        adapter.activity.setResult(Activity.RESULT_OK, data);
        // finish comes after setResult, so when this screen closes the caller receives RESULT_OK
        // together with the option.
        adapter.activity.finish();
    }

    public DeliveryOptionClickListener(DeliveryInstructionAdapter adapter, DeliveryInstructionAdapter.DeliveryInstructionViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
