/*
 * A modal dialog that tells the user which filters conflict with a newly chosen one and lets them
 * confirm or cancel. newInstance packs the chosen filter, an int and the conflicting filters into
 * the arguments. onCreateDialog turns that list into a bold, comma-separated HTML fragment and
 * inserts it into a plural message. Pressing OK hands all three values back to the host activity
 * through ConflictResolutionListener, while Cancel only dismisses.
 */
package com.soltator.garvodex.fragments;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

import app.core.filters.FilterExclusion;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog shown for resolving conflicts in filters
 */
public class FilterConflictDialogFragment extends DialogFragment {
    public static final String TAG = FilterConflictDialogFragment.class.getSimpleName();
    /**
     * Set in onAttach from the host activity and called only from the OK button.
     */
    public ConflictResolutionListener listener;

    public interface ConflictResolutionListener {
        void onConflictResolved(FilterExclusion filterExclusion, int favorID, List<FilterExclusion> filterExclusions);
    }

    public FilterConflictDialogFragment() {
    }

    /**
     * favorID is stored under the "position" key. filterExclusions is an ArrayList so the whole
     * list can go into the bundle as a Serializable.
     */
    public static FilterConflictDialogFragment newInstance(FilterExclusion selectedFilter, int favorID, ArrayList<FilterExclusion> filterExclusions) {
        Bundle args = new Bundle();
        args.putSerializable("filters", filterExclusions);
        args.putSerializable("selected_filter", selectedFilter);
        args.putInt("position", favorID);
        FilterConflictDialogFragment fragment = new FilterConflictDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Rethrows with the host's description, so a host lacking the interface fails at attach
        // time rather than when OK is pressed.
        try {
            listener = (ConflictResolutionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOkListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final ArrayList<FilterExclusion> filterExclusions = (ArrayList<FilterExclusion>) arguments.getSerializable("filters");
        final FilterExclusion selectedFilter = (FilterExclusion) arguments.getSerializable("selected_filter");
        final int favorID = arguments.getInt("position");

        // For [COUNTRIES, TYPES] this builds "<b>Country label</b>, <b>Wine type label</b>, "
        // before trimming: each filter appends its bold label and then ", ". Any other enum value
        // appends only the separator.
        final StringBuilder filterNames = new StringBuilder(20);
        for (FilterExclusion filter : filterExclusions) {
            if (filter == FilterExclusion.COUNTRIES) {
                filterNames.append("<b>");
                filterNames.append(getString(R.string.country));
                filterNames.append("</b>");
            }
            if (filter == FilterExclusion.TYPES) {
                filterNames.append("<b>");
                filterNames.append(getString(R.string.wine_type));
                filterNames.append("</b>");
            }
            if (filter == FilterExclusion.STYLES) {
                filterNames.append("<b>");
                filterNames.append(getString(R.string.regional_styles));
                filterNames.append("</b>");
            }

            filterNames.append(", ");
        }
        // Cuts the trailing ", ". With an empty list the builder has length 0, so nothing is cut.
        if (filterNames.length() > 1) {
            filterNames.setLength(filterNames.length() - 2);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.remove_conflicting_filters_title);
        // Back presses and outside taps cannot close the dialog; only the two buttons do.
        builder.setCancelable(false);
        Resources resources = getResources();
        // The list size picks the singular or plural message form, and the names string fills its
        // format argument. Html.fromHtml then renders the bold tags.
        CharSequence message = Html.fromHtml(resources.getQuantityString(R.plurals.remove_conflicting_filters_message, filterExclusions.size(), filterNames.toString()));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Returns the same three values the dialog was created with, so the host can tell
                // which selection and which conflicts were confirmed.
                listener.onConflictResolved(selectedFilter, favorID, filterExclusions);
                dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }
}
