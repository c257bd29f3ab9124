/*
 * Click handler that expands a section to its full list, first reloading the list controller if it
 * was marked dirty.
 */
package app.labelscan.sections;

import android.view.View;

import app.lists.ListController;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final ExpandableSection section;
    public final ListController sectionAdapter;



    @Override
    public final void onClick( View view) {
        ListController controller = this.sectionAdapter;
        ExpandableSection section = this.section;
        // getAndSet clears the flag in the same step that reads it, so a dirty list is reloaded
        // from the start only once.
        if (controller.dirty.getAndSet(false)) {
            controller.reloadFrom(0);
        }
        section.expanded = true;
        // Insert the items following the first three
        int count = section.countItems() - 3;
        // For example, with 10 items, 7 rows are reported inserted from position 3.
        section.a.notifySectionItemRangeInserted(section, 3, count);
    }

    public LoadMoreClickListener(ListController sectionAdapter, ExpandableSection section) {
        this.sectionAdapter = sectionAdapter;
        this.section = section;
    }
}
