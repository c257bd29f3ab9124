/*
 * Computes the least common multiple of 1 through itemsPerRow as the span count, so a row of any
 * length from 1 to itemsPerRow splits the width evenly.
 */
package app.vintage;

/**
 * A grid of itemsPerRow items a row whose last, short row still fills the width: the grid has
 * as many spans as every row length up to itemsPerRow divides (see GridSpanSizeLookup).
 */
public class GridConfig {
    public final int itemsPerRow;
    public final int totalSpanCount;
    public final int spanCount;

    public GridConfig(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
        int spans = 1;
        for (int i = 2; i <= itemsPerRow; i++) {
            // Folds in each i by lcm = spans·i/gcd; for 4 items this goes 1, 2, 6, 12, and
            // itemsPerRow of 1 or less leaves 1.
            spans = spans * i / gcd(spans, i);
        }
        this.totalSpanCount = spans;
        this.spanCount = spans;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
