/*
 * Collects the choices on the sort and filter screen and returns them to the caller. Each
 * selectable section maps its config to the texts of its enabled items, and these are gathered
 * into the selection extra. A switch section writes its checked state to the blended extra. The
 * activity then finishes with RESULT_OK.
 */
package app.listeners;

import android.app.Activity;
import app.recycler.sections.AdapterGroup;
import recycler.sections.ListItem;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.SortAndFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.filters.FilterCategory;
import app.review.binder.SelectableBinder;
import app.review.binder.SwitchBinder;
import app.ui.adapters.LabelledItem;

public final class SortFilterApplyListener implements View.OnClickListener {
    public final SortAndFilterActivity activity;
    @Override
    public final void onClick(View view) {
        SortAndFilterActivity sortAndFilterActivity = this.activity;
        AdapterGroup adapterGroup = sortAndFilterActivity.adapter;
        // A null adapter throws here, so it must be set before the apply button is clicked.
        Objects.requireNonNull(adapterGroup);
        Intent intent = new Intent();
        HashMap selection = new HashMap();
        for (ListItem listItem : adapterGroup.items) {
            if (listItem instanceof SelectableBinder) {
                SelectableBinder selectableBinder = (SelectableBinder) listItem;
                ArrayList enabledTexts = new ArrayList();
                for (LabelledItem labelledItem : selectableBinder.displayItems) {
                    if (labelledItem.enabled) {
                        enabledTexts.add(labelledItem.text);
                    }
                }
                // Sections with nothing enabled still get an entry, mapped to an empty list.
                selection.put(selectableBinder.config, enabledTexts);
                if (enabledTexts.isEmpty()) {
                    // Items are read in adapter order, so blended exists here only if a switch
                    // came earlier. With no grapes enabled it is then forced to true, and a later
                    // switch overwrites it again.
                    if (FilterCategory.GRAPE.equals(selectableBinder.config) && intent.hasExtra("blended")) {
                        intent.putExtra("blended", true);
                    }
                } else {
                    continue;
                }
            } else if (listItem instanceof SwitchBinder) {
                intent.putExtra("blended", ((SwitchBinder) listItem).checked);
            }
        }
        // HashMap is Serializable, so the map travels as a serializable extra.
        intent.putExtra("selection", selection);
        sortAndFilterActivity.setResult(Activity.RESULT_OK, intent);
        sortAndFilterActivity.finish();
    }

    public SortFilterApplyListener(SortAndFilterActivity sortAndFilterActivity) {
        this.activity = sortAndFilterActivity;
    }
}
