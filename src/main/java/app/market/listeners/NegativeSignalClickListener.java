/*
 * Click handler for one option in the negative-signal list. Most options submit their signal
 * straight through the activity. The option type named in the existing comment instead records
 * itself as the activity's selected option and opens the price range selector for a result.
 */
package app.market.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.SignalInput;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;

public final class NegativeSignalClickListener implements View.OnClickListener {
    public final NegativeSignalActivity.OptionsAdapter.OptionItem choice;
    public final NegativeSignalActivity.OptionsAdapter signalHolder;

    public NegativeSignalClickListener(NegativeSignalActivity.OptionsAdapter optionsAdapter, NegativeSignalActivity.OptionsAdapter.OptionItem optionItem) {
        this.signalHolder = optionsAdapter;
        this.choice = optionItem;
    }

    @Override
    public final void onClick(View view) {
        // the signal type with ordinal 11 is picked through the price range selector
        if (this.choice.input.type_name.ordinal() != 11) {
            // The adapter keeps its host as a plain Activity. This cast assumes that host is
            // always a NegativeSignalActivity.
            NegativeSignalActivity activity = (NegativeSignalActivity) this.signalHolder.activity;
            SignalInput signalInput = this.choice.input;
            activity.submitSignal(signalInput);
        } else {
            ((NegativeSignalActivity) this.signalHolder.activity).selectedOption = this.choice;
            Activity hostActivity = this.signalHolder.activity;
            // The result comes back through the host's onActivityResult under request code 9002.
            hostActivity.startActivityForResult(new Intent(hostActivity, SignalPriceRangeSelectorActivity.class), 9002);
        }
    }
}
