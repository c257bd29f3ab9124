/*
 * Reads the vintage id from the stored button's tag and logs the configured button event with that
 * id and the tracking source label. It then shows a QuantityPickerBottomSheetDialogFragment on the
 * handler's fragment manager.
 */
package app.ui.purchase;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import app.buy.BuyClickHandler;
import app.ui.tracking.ButtonTracking;
import app.vintage.TrackingSource;

import soltator.web.app.R;

/**
 * A list row's buy button: logs the tap and opens the quantity picker for the vintage tagged on
 * the button (R.id.vintage_id).
 */
public class BuyButtonClickListener implements View.OnClickListener {

    public final BuyClickHandler handler;
    public final View button;
    public final TrackingSource trackingSource;
    public final ButtonTracking.ButtonEvent buttonEvent;

    public BuyButtonClickListener(BuyClickHandler handler, View button, TrackingSource trackingSource,
                                  ButtonTracking.ButtonEvent buttonEvent) {
        this.handler = handler;
        this.button = button;
        this.trackingSource = trackingSource;
        this.buttonEvent = buttonEvent;
    }

    @Override
    public void onClick(View view) {
        // The tag is read from the button given at construction, not from the clicked view, and it
        // may be a Vintage or a Long id.
        Object tag = button.getTag(R.id.vintage_id);
        Long vintageId = tag instanceof Vintage ? Long.valueOf(((Vintage) tag).getId())
                : tag instanceof Long ? (Long) tag : null;
        // Any other tag, or no tag, makes the tap do nothing.
        if (vintageId == null) {
            return;
        }
        // A null tracking source is logged as a null source and passed to the picker as null.
        String source = trackingSource != null ? trackingSource.label : null;
        CoreApplication.instance.logEventWithPayload(buttonEvent.event, "vintage_id", vintageId, "source", source);
        // The vintage id fills two of the factory's arguments.
        QuantityPickerBottomSheetDialogFragment picker = QuantityPickerBottomSheetDialogFragment.createFromSource(
                null, vintageId, vintageId, null, source);
        picker.show(handler.fragmentManager, picker.getTag());
    }
}
