/*
 * Cart callback for the zip code sheet that runs after the cart manager has tried the selected
 * merchants with the entered zip code. On success it logs the event, hides the progress view, and
 * then either continues a pending add-to-cart with the zip code or dismisses the sheet. On error
 * it dismisses quietly when, outside the pill flow, the sheet's own shopping cart was tried and
 * failed. Otherwise it logs the failure and shows the server message in a snackbar.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.vintage.CartManager;

import java.io.Serializable;
import java.util.Map;

public class ZipCodeCartCallback implements CartManager.ItemSelectionCallback
{
    public final InputZipCodeBottomSheetDialogFragment fragment;

    public final String zipCode;


    public ZipCodeCartCallback(InputZipCodeBottomSheetDialogFragment fragment, String zipCode)
    {
        this.fragment = fragment;
        this.zipCode = zipCode;
    }


    @Override public void onSuccess(Map<Long, Boolean> selectedMerchants)
    {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ZIP_CODE_REQUEST_ACTION, new Serializable[]{"Source", fragment.source, "Action", "Success"});
        fragment.progressBarContainer.setVisibility(View.GONE);

        QuantityPickerBottomSheetDialogFragment.CartAddArgs model = fragment.model;

        if (model != null)
        {
            // The entered zip code goes with the pending cart addition.
            model.zipCode = zipCode;

            // The same progress container is passed on for the add-to-cart step.
            QuantityPickerBottomSheetDialogFragment.addToCart(null, fragment, fragment.progressBarContainer, model);
        }
        else
        {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            {
                fragment.dismiss();
            }
        }
    }


    @Override public void onError(Map<Long, Boolean> selectedMerchants, String appMessage, String serverMessage)
    {
        fragment.progressBarContainer.setVisibility(View.GONE);

        // All four must hold: not from the pill, a cart id is set, that id is in the map, and it
        // maps to false. E.g. {12: false} with cart id 12 dismisses, while {12: true} or a missing
        // 12 goes to the snackbar.
        if (!fragment.fromPill && fragment.shoppingCartId != null && selectedMerchants.containsKey(fragment.shoppingCartId) && !selectedMerchants.get(fragment.shoppingCartId))
        {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            {
                fragment.dismiss();
            }
        }
        else
        {
            // Logged before the activity check, so the failure is recorded even when no snackbar
            // can be shown.
            CoreApplication.instance.logEventWithPayload(Analytics.Event.ZIP_CODE_REQUEST_ACTION, new Serializable[]{"Source", fragment.source, "Action", "Fail-cart", "App Message: " + appMessage + " <--> Server message: " + serverMessage});

            if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            {
                return;
            }

            CheckoutUtils.showSnackbar(fragment.getActivity(), serverMessage);
        }
    }
}
