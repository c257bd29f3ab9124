/*
 * Action callback used while submitting a zip code from the input sheet. onResult treats the call
 * as a user failure: it hides the progress view, logs the event, and shows the server message in
 * an error dialog if the activity is still alive. onCancel hides the progress view, posts a list
 * refresh event when the sheet came from the pill, and then submits the zip code.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.vintage.CartManager.ActionCallback;
import app.jobs.events.ListRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class ZipCodeRequestCallback implements ActionCallback
{
    public final InputZipCodeBottomSheetDialogFragment outerListener;

    public final String zipCode;


    public ZipCodeRequestCallback(InputZipCodeBottomSheetDialogFragment listener, String zipCode)
    {
        this.outerListener = listener;
        this.zipCode = zipCode;
    }


    @Override public void onResult(String appMessage, String serverMessage)
    {
        outerListener.progressBarContainer.setVisibility(View.GONE);

        // Logged before the activity check, so the failure is recorded even when no dialog can be
        // shown.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ZIP_CODE_REQUEST_ACTION, new Serializable[]{"Source", outerListener.source, "Action", "Fail-user", "App Message: " + appMessage + " <--> Server message: " + serverMessage});

        if (outerListener.getActivity() == null || outerListener.getActivity().isFinishing())
        {
            return;
        }

        CheckoutUtils.showErrorDialog(outerListener.getActivity(), serverMessage);
    }


    @Override public void onCancel()
    {
        outerListener.progressBarContainer.setVisibility(View.GONE);

        if (outerListener.fromPill)
        {
            // Posted before resubmitting, so subscribers are told to refresh ahead of the submit
            // call.
            EventBus.getDefault().post(new ListRefreshEvent());
        }

        // Runs whether or not the sheet came from the pill, using the zip code captured at
        // construction.
        InputZipCodeBottomSheetDialogFragment.submitZipCode(outerListener, zipCode);
    }
}
