/*
 * Gives a grouped list stable item ids made from each row's view type and position.
 */
package app.ui.adapters;

import app.recycler.sections.AdapterGroup;
public class StableIdAdapter extends AdapterGroup {


    public StableIdAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(final int position) {
        int type = getItemViewType(position);
        // For example, view type 3 at position 12 gives the id 3012.
        return type * 1000 + position;
    }

}
