/*
 * Eight plain sort choices, with ordinals from LATEST_WINES at 0 to SORT_BY_YEAR at 7.
 */
package app.auth2;

public enum WineSortOrder {
    LATEST_WINES,
    LOWEST_PRICE_WINES,
    HIGHEST_PRICE_WINES,
    BEST_AVERAGE_RATING,
    MY_RATED_WINES,
    ALPHABETICAL_SORTED_WINES,
    DRINGKING_WINDOW_WINES,
    SORT_BY_YEAR
}
