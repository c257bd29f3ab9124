/*
 * Three fixed sort choices; their ordinals follow declaration order.
 */
package app.vintage;

public enum SortOrder {
    RECENT,
    BEST_PRICE,
    TOP_RATING
}
