/*
 * Builds a filter list from sections, adding rows to the inherited items list in a fixed order.
 * Each section adds a title row, an optional switch row, the selectable options, and a list
 * controller when a list is longer than three. Resource-based helpers resolve the title string and
 * delegate to addTitledSection, which delegates to buildSections.
 */
package app.ui.adapters;

import android.text.TextUtils;

import com.soltator.CoreApplication;

import app.filters.FilterCategory;
import app.lists.ListController;
import app.review.binder.SectionBinder;
import app.review.binder.SelectableBinder;
import app.review.binder.SwitchBinder;
import app.recycler.sections.AdapterGroup;

import java.util.List;

public class SectionAdapter extends AdapterGroup {
    public static final int DEFAULT_SECTION = 0;
    public SectionAdapter() {
        // Stable ids depend on getItemId below, which gives each position its own id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Assumes getItemViewType(position) is small enough that times 1000 plus position stays unique, e.g.
        // section 2, position 5 gives 2005; positions of 1000 or more can clash.
        return getItemViewType(position) * 1000 + position;
    }

    // --------------------------- Resources -----------------------
    public void addResourceSection(int titleRes, List<LabelledItem> items, boolean alternateList, FilterCategory category) {
        // The title is resolved through the application instance, not through an activity context.
        addTitledSection(CoreApplication.instance.getString(titleRes), items, alternateList, category, null);
    }

    /**
     * iconHeight may be null and is passed unchanged to the options binder's iconHeightDp.
     */
    public void addResourceSectionWithExtra(int titleRes, List<LabelledItem> items, boolean alternateList, FilterCategory category, Integer iconHeight) {
        addTitledSection(CoreApplication.instance.getString(titleRes), items, alternateList, category, iconHeight);
    }

    // --------------------------- Sections -----------------------

    public final void buildSections(String label, String expandableLabel, boolean isExpanded, List<LabelledItem> options, List<LabelledItem> extendedOptions, boolean alternateList, FilterCategory category, Integer iconHeight) {
        // Rows are added in order: title, then switch, then options, then controller. The list
        // shows them in that order.
        SectionBinder section = new SectionBinder(this, label);

        items.add(section);
        // isExpanded goes to both the options binder and the switch row, so both start in the same
        // state.
        SelectableBinder feed = new SelectableBinder(this, options, extendedOptions, alternateList, category, isExpanded);
        feed.iconHeightDp = iconHeight;

        //do we have a switch row
        if (!TextUtils.isEmpty(expandableLabel)) {
            // The callback links the switch row to this section's options binder.
            items.add(new SwitchBinder(this, expandableLabel, isExpanded, new CommentListCallback(feed)));
        }

        items.add(feed);

        //do we have list controller
        int max = 3;
        // && binds tighter than ||. With 4 options the result is true. With 2 options and 5
        // extended options it is true. With null extended options only the option count is
        // checked.
        boolean listControllerNeeded = options.size() > max || extendedOptions != null && extendedOptions.size() > max;

        if (listControllerNeeded) {
            ListController listController = new ListController(this);
            // The controller's click listener gets both the controller and the options binder it
            // acts on.
            listController.clickListener = new FeedSectionClickListener(listController, feed);
            items.add(listController);
        }
    }

    public final void addTitledSection(String label, List<LabelledItem> items, boolean alternateList, FilterCategory category, Integer iconHeight) {
        // Passing a null switch label and null extended options means no switch row is added, and
        // only the options list is counted for the controller.
        buildSections(label, null, false, items, null, alternateList, category, iconHeight);
    }
}
