/*
 * Stable ids are viewType*100 plus band position: type 3 at band position 7 gives 307.
 */
package app.market.adapters;

import app.recycler.sections.AdapterGroup;

public class StableIdAdapter extends AdapterGroup {
    public StableIdAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return this.getItemViewType(position) * 100 + getPositionInBand(position);
    }
}
