/*
 * Handles a tap on one filter option chip. A confirmation dialog appears only when facet counts
 * are shown, the option has no matching results and it is not already selected. The dialog's
 * buttons hand off to FilterContinueListener or FilterDialogDismissListener. Every other tap goes
 * straight to the adapter's onChipClicked.
 */
package app.fragment.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import app.filter.FilterType;

import soltator.web.app.R;

/**
 * @class FilterOptionClickListener2
 * @purpose display alert view if no results, otherwise save the option to search
 */
public final class FilterOptionClickListener2 implements View.OnClickListener {
    public final FilterTypeFragment.FilterAdapter category;
    public final FilterSelectActivity.FilterItem option;
    /**
     * Position of the option in the adapter, passed on unchanged to onChipClicked or to the
     * continue listener.
     */
    public final int index;
    public final FilterType filter;

    public FilterOptionClickListener2(final FilterTypeFragment.FilterAdapter category,
                                      final FilterSelectActivity.FilterItem option,
                                      final int index,
                                      FilterType filter) {
        this.category = category;
        this.option = option;
        this.index = index;
        this.filter = filter;
    }

    @Override
    public final void onClick(final View view) {
        final FilterTypeFragment.FilterAdapter category = this.category;
        final FilterSelectActivity.FilterItem option = this.option;
        final int index = this.index;
        final FilterType filter = this.filter;
        // Options that are already selected skip the warning, so a zero-count option that is on
        // can still be turned off in one tap.
        if(category.showFacetCounts && category.getFacetCount(option) == 0 &&
                !FilterTypeFragment.isSelected(category.fragment, option)) {
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(category.fragment.getContext(),
                            R.style.MyAlertDialogStyle);
            builder.setTitle(R.string.facet_no_results_title);
            final String format = category.fragment.getString(R.string.facet_no_results_subtitle, option.label);
            builder.setMessage(format);
            builder.setPositiveButton(R.string.continue_button,
                    new FilterContinueListener(category, index, option));
            builder.setNegativeButton(R.string.cancel,
                    new FilterDialogDismissListener(category, option));
            // With the dialog not cancelable, back presses and outside taps do not close it, so
            // the user has to choose one of the two buttons.
            builder.setCancelable(false);
            builder.show();
        } else {
            category.onChipClicked(index, option, filter);
        }
    }
}
