/*
 * Section shown as one row that holds a nested RecyclerView. onCreateViewHolder builds a fresh
 * AdapterGroup and creates the subclass's ExpandableSection once. It adds that section, plus a
 * load-more control when needed, and attaches the group to the holder's list. onBindViewHolder
 * only refreshes that nested list.
 */
package app.labelscan.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewSectionAdapter extends ToggleableSectionAdapter implements SectionTitleProvider {

    public app.recycler.sections.AdapterGroup adapterManager;
    public ExpandableSection section;
    public RecyclerView recyclerView;

    public ReviewSectionAdapter(app.recycler.binding.AdapterConfig config) {
        super(config);
    }

    public void refresh() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Redraws every row of the nested list, so a changed section count shows up.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override public int getItemCount() {
        return 1;
    }

    /** One row, the nested list, whether or not the section is expanded. */
    @Override public int itemCount() {
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        refresh();
    }

    public abstract ExpandableSection createSection(app.recycler.sections.AdapterGroup adapterManager);
    
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SummaryViewHolder holder = new SummaryViewHolder(parent);
        adapterManager = new app.recycler.sections.AdapterGroup();
        // The section is created once and reused, while each new holder gets a new group with the
        // section added to it.
        if (section == null) {
            section = createSection(adapterManager);
        }
        
        adapterManager.adapters.add(section);
        // Must run after the section is added, since the control is added only while the group
        // holds exactly one adapter.
        addHeaderDecoration(adapterManager, section);
    
        recyclerView = holder.recyclerView;
        recyclerView.setAdapter(adapterManager);
        return holder;
    }
    
    public void addHeaderDecoration(app.recycler.sections.AdapterGroup adapterManager, ExpandableSection section) {
        // add the expand control only when the section holds more than 3 items
        if (adapterManager.adapters.size() == 1 && section.countItems() > 3) {
            app.lists.ListController listController = new app.lists.ListController(adapterManager);
            listController.clickListener = new LoadMoreClickListener(listController, section);

            adapterManager.adapters.add(listController);
        }
    }
    
}
