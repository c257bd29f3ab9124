/*
 * Callback that runs once merchant offers are loaded: it opens the prepared intent and dismisses
 * the quantity picker dialog in one call. The boolean it passes says whether the cart's merchant
 * is among the loaded merchant ids.
 */
package app.fragment.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.vintage.MerchantOffersLoader.OnMerchantsLoadedListener;

import java.util.List;

/**
 * Passes the loaded merchant ids on to startActivityAndDismiss.
 */
public final class QuantityPickerCartCallback implements OnMerchantsLoadedListener
{
    public final Activity activity;

    public final Intent intent;

    public final DialogFragment dialog;

    public final CartBackend cart;


    public QuantityPickerCartCallback(Activity activity, Intent intent, DialogFragment dialog, CartBackend cart)
    {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
        this.cart = cart;
    }


    @Override
    public final void onLoaded(List merchantIds)
    {
        Activity activity = this.activity;
        Intent intent = this.intent;
        DialogFragment dialog = this.dialog;
        CartBackend cart = this.cart;

        // Nothing is started while the activity is closing, and the dialog is then left as it is.
        if (activity.isFinishing())
        {
            return;
        }

        // A null or empty list always yields false, because no offer can match the cart's
        // merchant.
        if (merchantIds == null || merchantIds.isEmpty())
        {
            QuantityPickerBottomSheetDialogFragment.startActivityAndDismiss(intent, activity, dialog, false);
        }
        else
        {
            // contains compares with equals, so the cart's merchant id must equal one of the list
            // elements, e.g. ids [3, 7] and merchant 7 give true.
            QuantityPickerBottomSheetDialogFragment.startActivityAndDismiss(intent, activity, dialog, merchantIds.contains(cart.merchant_id));
        }

    }
}
