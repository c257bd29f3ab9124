/*
 * Gives each grid position a span width. Positions inside full rows split totalSpanCount evenly by
 * itemsPerRow; positions past the last full row split it among however many remain.
 */
package app.vintage;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridConfig spanConfig;
    public final int spanCount;

    public GridSpanSizeLookup(GridConfig spanConfig, int spanCount) {
        this.spanConfig = spanConfig;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Items in the last, incomplete row share the full width equally.
        int factor = spanCount / spanConfig.itemsPerRow * spanConfig.itemsPerRow;
        // Example: spanCount 7, itemsPerRow 3, totalSpanCount 6 gives factor 6. Positions 0 to 5
        // get 6 / 3 = 2, and position 6 gets 6 / 1 = 6.
        if (position > factor - 1) {
            int rest = spanCount - factor;
            if (rest > 0) {
                return spanConfig.totalSpanCount / rest;
            }
        }
        return spanConfig.totalSpanCount / spanConfig.itemsPerRow;
    }
}
