/*
 * Applies a new list of address suggestions to the finder screen and adjusts the views around it.
 * The adapter's item list is swapped first. DiffUtil then compares the old and new lists, so only
 * the changed rows are animated through AdapterListUpdateCallback. After that it shows the results
 * list, the hint and the shadow, and shows the provider attribution when the autocomplete finder
 * names a service or logo. It hides the information and location groups. Once the activity's
 * locationPermissionPending flag is true, later runs skip the logo branch for as long as it stays
 * true.
 */
package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import soltator.web.app.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.views.AnimationUtils;
import com.soltator.views.Util;

import java.util.List;

public final class AddressListUpdateRunnable implements Runnable {
    public final AddressFinderActivity.AddressResultsListener owner;
    public final List addresses;

    public AddressListUpdateRunnable(AddressFinderActivity.AddressResultsListener owner, List addresses) {
        this.owner = owner;
        this.addresses = addresses;
    }

    @Override
    public final void run() {
        AddressFinderActivity.AddressResultsListener listener = this.owner;
        List results = this.addresses;
        listener.activity.locationHidden = true;
        AddressSuggestionAdapter adapter = listener.activity.addressAdapter;
        // The old list must be captured before the swap, because the diff callback needs both
        // lists to work out inserts, removals and moves.
        List<AddressWSPayload> previousItems = adapter.items;
        adapter.items = results;
        // Passing true asks DiffUtil to detect moved items as well.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AddressDiffCallback(adapter, previousItems, results), true);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        listener.activity.moreResultsInfo.setVisibility(View.VISIBLE);
        listener.activity.dropShadow.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(listener.activity.autocompleteFinder.service_logo) || !TextUtils.isEmpty(listener.activity.autocompleteFinder.service)) {
            listener.activity.providerInfoGroup.setVisibility(View.VISIBLE);
        }
        // Logo setup runs only while locationPermissionPending is false. The flag is set to true
        // at the end of this branch, so a second result update does not post another logo load.
        if (!listener.activity.locationPermissionPending && !TextUtils.isEmpty(listener.activity.autocompleteFinder.service_logo)) {
            AddressFinderSuccessListener logoCallback = null;
            if (!TextUtils.isEmpty(listener.activity.autocompleteFinder.service)) {
                // The logo callback is built only when a service name is known; otherwise null is
                // passed on.
                listener.activity.providerInfo.setText(listener.activity.getString(R.string.address_finder_provider_named_info, new Object[]{listener.activity.autocompleteFinder.service}));
                logoCallback = new AddressFinderSuccessListener(listener.activity);
            }
            if (!TextUtils.isEmpty(listener.activity.autocompleteFinder.service_logo)) {
                // A logo view that has not been laid out yet reports height 0, so a 14dp fallback
                // height is used. The load is then posted to the view's message queue rather than
                // run inline.
                int height = listener.activity.providerLogo.getHeight();
                if (listener.activity.providerLogo.getHeight() == 0) {
                    height = Util.dpToPx(listener.activity, 14.0f);
                }
                listener.activity.providerLogo.post(new AddressFinderRunnable(listener.activity, height, logoCallback));
            }
            listener.activity.locationPermissionPending = true;
        }
        // The results list takes the place of the information panel.
        listener.activity.addressesList.setVisibility(View.VISIBLE);
        listener.activity.informationGroup.setVisibility(View.GONE);
        // The location row hides only if the geocoder is available and it is
        // showing.
        if (listener.activity.geocoderAvailable && listener.activity.locationGroup.getVisibility() == View.VISIBLE) {
            AnimationUtils.hideView(listener.activity.locationGroup);
        }
    }
}
