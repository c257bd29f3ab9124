package app.listeners;

import android.view.View;

import com.soltator.activities.AddPriceActivity;

import soltator.web.app.R;

/**
 * Shows a delete dialog whose OK button hands the deletion to the confirm listener.
 */
public final class AddPriceDeleteClickListener implements View.OnClickListener {
    public final AddPriceActivity activity;

    public AddPriceDeleteClickListener(AddPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        k.b.a.e.a_2 builder = new k.b.a.e.a_2(activity, R.style.MyAlertDialogStyle);
        builder.i(R.string.delete);
        builder.h(activity.getString(R.string.dialog_ok), new AddPriceDeleteConfirmListener(activity));
        builder.k();
    }
}
