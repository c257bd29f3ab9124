/*
 * Handles a tap on a show-all row. It marks one places section as expanded, announces that
 * section's extra rows from index 3 onward, and removes the title from ShowAllSection with a
 * removal notice. It reads and changes section state through the listener, which must be the
 * ScannedAtPlacesAdapter that owns both sections.
 */
package app.venues;

import android.view.View;

import app.recycler.binding.AdapterConfig;
import app.sections.BandContext;

/**
 * Expands the offline list (row 0) or the online list (row 1) and removes the clicked "show all" row.
 */
public class ShowAllClickListener implements View.OnClickListener {

        public final ShowAllSection.ShowAllListener listener;

        /**
         * The key of the tapped row in ShowAllSection.positionToTitle: 0 for the offline title, 1
         * for the online one.
         */
        public final int position;

        public ShowAllClickListener(ShowAllSection.ShowAllViewHolder holder, ShowAllSection.ShowAllListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            BandContext placesAdapter = (ScannedAtPlacesAdapter) listener;
            boolean offlineCollapsed = ((NearbyPlacesSection) placesAdapter.sections.get(ScannedAtAdapter.Section.OFFLINE)).collapsed;
            // Row 0 expands the offline list only while collapsed is false. Any other tap,
            // including row 0 when collapsed is already true, takes the online branch.
            if (position != 1 && !offlineCollapsed) {
                if (position == 0) {
                    NearbyPlacesSection offlineSection = (NearbyPlacesSection) placesAdapter.sections.get(ScannedAtAdapter.Section.OFFLINE);
                    // Set before notifying, so that NearbyPlacesSection.getItemCount already
                    // counts every place. Example: 5 places give an insert of 2 rows at section
                    // indices 3 and 4.
                    offlineSection.collapsed = true;
                    int insertedCount = offlineSection.places.size() - 3;
                    offlineSection.adapter.notifySectionItemRangeInserted(offlineSection, 3, insertedCount);
                    ShowAllSection showAllSection = (ShowAllSection) placesAdapter.sections.get(ScannedAtAdapter.Section.SHOW_ALL);
                    showAllSection.positionToTitle.remove(Integer.valueOf(0));
                    AdapterConfig config = showAllSection.adapter;
                    // The removal is reported at in-section index 0, after the key has left the
                    // map.
                    config.notifyItemRemoved(config.positionInAdapter(showAllSection, 0));
                }
            } else {
                PlacesAdapter onlineSection = (PlacesAdapter) placesAdapter.sections.get(ScannedAtAdapter.Section.ONLINE);
                onlineSection.showAll = true;
                // The announced range runs from index 3 and has places.size() - 3 rows, after the
                // three rows already shown.
                int insertedCount = onlineSection.places.size() - 3;
                onlineSection.adapter.notifySectionItemRangeInserted(onlineSection, 3, insertedCount);
                ShowAllSection showAllSection = (ShowAllSection) placesAdapter.sections.get(ScannedAtAdapter.Section.SHOW_ALL);
                showAllSection.positionToTitle.remove(Integer.valueOf(1));
                AdapterConfig config = showAllSection.adapter;
                config.notifyItemRemoved(config.positionInAdapter(showAllSection, 1));
            }
        }
    }
