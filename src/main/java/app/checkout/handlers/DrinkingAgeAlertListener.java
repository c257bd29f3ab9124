/*
 * Dialog button listener that, when clicked, opens a second alert telling the user they must be of
 * valid drinking age.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import soltator.web.app.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;

import java.util.Objects;

public final class DrinkingAgeAlertListener implements DialogInterface.OnClickListener {
    public final OrderSummaryBaseActivity activity;

    public DrinkingAgeAlertListener(OrderSummaryBaseActivity orderSummaryBaseActivity) {
        this.activity = orderSummaryBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderSummaryBaseActivity orderSummaryBaseActivity = this.activity;
        Objects.requireNonNull(orderSummaryBaseActivity);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderSummaryBaseActivity, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.error);
        alertDialogBuilder.setMessage(R.string.you_must_be_of_valid_drinking_age);
        // The OK button hands off to an OrderSummaryDismissListener for the same activity; the
        // alert uses MyAlertDialogStyle and the generic error title.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new OrderSummaryDismissListener(orderSummaryBaseActivity));
        alertDialogBuilder.show();
    }
}
