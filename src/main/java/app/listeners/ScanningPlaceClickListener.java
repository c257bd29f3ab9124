/*
 * Handles taps in the nearby-places list of the wine-list scan screen, where rows mean different
 * things. The preview row triggers the use button, the show-more footer expands the list to every
 * nearby place, the not-listed footer clears the chosen place, and a place row selects that place.
 * The selection lives both on the activity (selectedPlace) and on the adapter (selectedPosition,
 * -1 for none), and the two are updated together.
 */
package app.listeners;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.soltator.activities.ScanningWineListImageActivity;

import soltator.web.app.R;

public class ScanningPlaceClickListener implements AdapterView.OnItemClickListener {

    public final ScanningWineListImageActivity activity;

    public ScanningPlaceClickListener(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // This tag check runs before the sample-mode and header returns, so the not-listed footer
        // is checked and deselected even in sample mode.
        if ("notListFooterView".equals(view.getTag(R.layout.scanning_activity_nearby_places_not_listed_footerview))) {
            ImageView imgCheckMark = (ImageView) activity.notListedFooter.findViewById(R.id.imgCheckMark);
            imgCheckMark.setVisibility(View.VISIBLE);
            activity.atLocationNameText.setVisibility(View.INVISIBLE);
            activity.nearbyPlacesAdapter.selectedPosition = -1;
            activity.selectedPlace = null;
            activity.listView.smoothScrollToPosition(0);
        }

        if (view.getId() == activity.previewLayout.getId()) {
            activity.useButton.performClick();
            return;
        }

        // In sample mode only the preview row and the tagged footer react.
        if (activity.isSampleMode()) {
            return;
        }

        if (view.getId() == activity.nearbyPlacesHeader.getId()) {
            return;
        }

        // Every remaining tap first clears the not-listed check mark; the not-listed branch below
        // shows it again.
        ImageView imgCheckMark = (ImageView) activity.notListedFooter.findViewById(R.id.imgCheckMark);
        imgCheckMark.setVisibility(View.GONE);

        // Show-more swaps the adapter to the full nearbyPlaces list and hides itself. With a null
        // or empty list it only hides itself.
        if (view.getId() == activity.showMoreFooter.getId()) {
            if (activity.nearbyPlaces != null && !activity.nearbyPlaces.isEmpty()) {
                activity.nearbyPlacesAdapter.places = activity.nearbyPlaces;
                activity.nearbyPlacesAdapter.notifyDataSetChanged();
            }

            activity.showMoreFooter.setVisibility(View.GONE);
            return;
        }

        // After any real selection the header and powered-by footer stay hidden.
        activity.nearbyPlacesHeader.setVisibility(View.GONE);
        activity.poweredByFooter.setVisibility(View.GONE);

        if (view.getId() == activity.notListedFooter.getId()) {
            // Check mark it.
            imgCheckMark.setVisibility(View.VISIBLE);

            activity.atLocationNameText.setVisibility(View.INVISIBLE);
            activity.nearbyPlacesAdapter.selectedPosition = -1;
            activity.selectedPlace = null;
        } else {
            activity.atLocationNameText.setVisibility(View.VISIBLE);
            // Place rows sit two positions after their index in nearbyPlaces, so position 2
            // selects nearbyPlaces.get(0). The label comes from a string resource formatted with
            // the place name and parsed as HTML.
            activity.atLocationNameText.setText(Html.fromHtml(String.format(activity.getString(R.string.at_the_location_name_change),
                    activity.nearbyPlaces.get(position - 2).getName())));

            activity.selectedPlace = activity.nearbyPlaces.get(position - 2);
            activity.nearbyPlacesAdapter.selectedPosition = position - 2;
        }

        // The scroll to the top is posted to the list, so it runs in a later UI pass after this
        // refresh.
        activity.nearbyPlacesAdapter.notifyDataSetChanged();
        // Keep the list scrolled to the top.
        activity.listView.post(new Runnable() {
            @Override
            public void run() {
                activity.listView.smoothScrollToPosition(0);
            }
        });

    }
}
