/*
 * Plain wine category kinds with no data; ordinals follow declaration order, from
 * CATEGORYTYPE_PLACE at 0 to NONE at 13.
 */
package app.auth2;

public enum WineCategoryType {
    CATEGORYTYPE_PLACE,
    CATEGORYTYPE_COUNTRY,
    CATEGORYTYPE_GRAPE,
    CATEGORYTYPE_FOOD,
    CATEGORYTYPE_WINES_TYPE,
    CATEGORYTYPE_WINES_STYLE,
    CATEGORYTYPE_EXPERT_REVIEWS,
    CATEGORYTYPE_REGION,
    TASTE,
    YEAR,
    WSA,
    WSA_YEAR,
    NATURAL,
    NONE
}
