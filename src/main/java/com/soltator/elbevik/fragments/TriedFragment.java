/*
 * Lists the entries a user has rated, grouped into sections by style level. The user id comes from
 * the fragment arguments. getItems loads rows of the requested object type from
 * WinePreferenceQueries. onCreateView sets the empty-state text, gives the user id to the adapter
 * and builds a StyledHeaderDecoration whose callbacks decide where a section starts and what its
 * header shows. onItemsLoaded attaches that decoration only if at least one entry has six or more
 * ratings, and it depends on onCreateView having already created headerDecoration.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;
import com.soltator.models.ColorSet;

import app.recyclerview.decorations.StyledHeaderDecoration;
import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;

import java.util.List;

public class TriedFragment extends BaseUPPFragment {

    public static final String TAG = TriedFragment.class.getSimpleName();

    /**
     * Decoration used to show where each "group" of styles starts.
     */
    public StyledHeaderDecoration headerDecoration;

    @Override
    public List<WineDetails.WineDetailsEntry> getItems(ObjectTypeId objectTypeId) {

        // The arguments must hold "arg_user_id"; getArguments() is read without a null check.
        long userId = getArguments().getLong("arg_user_id");

        // Chooses the query by ordinal: ordinal 1 loads regions, 2 loads styles, and any other
        // ordinal, including 0, loads grapes.
        switch (objectTypeId.ordinal()) {
            case 1:
                return WinePreferenceQueries.listUserRatedRegions(userId);
            case 2:
                return WinePreferenceQueries.listUserWineStyles(userId);
            default:
                return WinePreferenceQueries.listUserRatedGrapes(userId);
        }
    }

    @Override
    public void onItemsLoaded() {

        // Check whether any item has 6 or more ratings.
        final boolean rankingsBannerVisible;
        // The scan of adapter.items holds the adapter's lock, and its result goes into a final
        // local, so the decoration calls below run after the lock is released.
        synchronized (adapter) {
            boolean flag = false;
            for (WineDetails.WineDetailsEntry e : adapter.items) {
                // For example, with rating counts 2, 5 and 7, the third entry sets the flag and
                // the loop stops.
                if (e.ratingsCount >= 6) {
                    flag = true;
                    break;
                }
            }
            rankingsBannerVisible = flag;
        }
        if (rankingsBannerVisible) {

            // Remove the header decoration before adding it so it is only added once.
            recyclerView.removeItemDecoration(headerDecoration);
            recyclerView.addItemDecoration(headerDecoration);
        }

        long userId = getArguments().getLong("arg_user_id");

        // For the logged-in user's own style, region or grape list, hand the type to the adapter.
        if ((ObjectTypeId.STYLE.equals(objectTypeId) || ObjectTypeId.REGION.equals(objectTypeId) || ObjectTypeId.GRAPE.equals(objectTypeId))
                && CoreApplication.getCurrentUserId() == userId && adapter.getItems() != null && adapter.getItems().size() > 0) {
            // Only when the type is style, region or grape, the list belongs to the logged-in user
            // and is not empty. notifyDataSetChanged then rebinds every row so each one picks up
            // the new objectType.
            adapter.objectType = objectTypeId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean shouldShowHeaders() {
        // This fragment answers false, and its section headers come from headerDecoration, which
        // onItemsLoaded attaches.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must contain empty_headline and empty_message, and both are cast to
        // TextView without a check.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        TextView emptyHeadline = (TextView) v.findViewById(R.id.empty_headline);
        TextView emptyMessage = (TextView) v.findViewById(R.id.empty_message);
        emptyHeadline.setText(R.string.you_havent_rated_any_wine_yet);
        emptyMessage.setText(R.string.remember_to_rate_the_wines_you_drink);
        // The drawable goes in the top slot, above the headline text.
        emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.styles_ratings, 0, 0);

        long userId = getArguments().getLong("arg_user_id");
        // The adapter is used straight after super.onCreateView, so the base class must have
        // created it by then.
        adapter.userId = userId;

        // Create the header decoration callback class.
        // The isSectionStart() method will tell the decoration when to draw.
        final StyledHeaderDecoration.StyledHeaderCallbacks callbacks = new StyledHeaderDecoration.StyledHeaderCallbacks() {
            // Works out section starts from style levels. Position 0 with an item always starts a
            // section. After a previous row that is missing or has no level, a row starts a
            // section only if it has a level. Otherwise a section starts when the level changes.
            // For example, levels A, A, B give true, false, true.
            @Override
            public boolean isSectionStart(int position) {
                final WineDetails.WineDetailsEntry item = adapter.getItem(position);
                if (item != null && position != RecyclerView.NO_POSITION) {
                    if (position == 0) {
                        return true;
                    } else {
                        final WineDetails.WineDetailsEntry prev = adapter.getItem(position - 1);
                        // This branch returns whenever the previous row or its level is missing,
                        // so the equals call below only runs with both present.
                        if (prev == null || prev.findStyleLevel() == null) {
                            if (item.findStyleLevel() == null) {
                                return false;
                            } else {
                                if (item.findStyleLevel() != null) {
                                    return true;
                                }
                            }
                        }
                        return !prev.findStyleLevel().equals(item.findStyleLevel());
                    }
                } else {
                    return false;
                }
            }

            @Override
            public SpannableString getHeaderText(int position) {
                final WineDetails.WineDetailsEntry item = adapter.getItem(position);
                if (item != null && item.findStyleLevel() != null) {
                    String headerText = item.findStyleLevel().getName();
                    // The level's ratings threshold is passed to buildRatingTitle together with
                    // the level name.
                    int rankingsCount = item.findStyleLevel().getThresholds_ratings_count();

                    switch (item.findStyleLevel().getId().intValue()) {
                        case 2:
                            return buildRatingTitle(getContext(), R.color.cork_light, R.drawable.ic_handpicked_16dp, headerText, rankingsCount);
                        case 3:
                            return buildRatingTitle(getContext(), R.color.casetta_light, R.drawable.ic_honour_16, headerText, rankingsCount);
                        case 4:
                            return buildRatingTitle(getContext(), null, R.drawable.ic_winner_16dp, headerText, rankingsCount);
                        case 1:
                        default:
                            return buildRatingTitle(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp, headerText, rankingsCount);
                    }
                }
                return new SpannableString("");
            }

            @Override
            public ColorSet getHeaderColor(int position) {
                final WineDetails.WineDetailsEntry item = adapter.getItem(position);
                if (item != null && item.findStyleLevel() != null) {
                    switch (item.findStyleLevel().getId().intValue()) {
                        case 2:
                            return ColorSet.CORK;
                        case 3:
                            return ColorSet.CASETTA;
                        case 4:
                            return ColorSet.GRAPEVINE;
                        case 1:
                        default:
                            return ColorSet.BARREL;
                    }
                }
                return ColorSet.TRANSPARENT;
            }

            @Override
            public int getHeaderDrawable(int position) {
                // Returns 0 for every position, so the callback supplies no header drawable.
                return 0;
            }
        };

        // Create the header decoration
        headerDecoration = new StyledHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, callbacks);

        return v;
    }
}
