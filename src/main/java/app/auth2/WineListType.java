/*
 * Four plain wine list kinds, with ordinals from ALL_WINES at 0 to MYCOLLECTION_WINES at 3.
 */
package app.auth2;

public enum WineListType {
    ALL_WINES,
    RATED_WINES,
    WISHLISTED_WINES,
    MYCOLLECTION_WINES
}
