/*
 * Declares the three constants; reordering them would change their ordinals 0 to 2.
 */
package app.core.filters;

/**
 * The explore filters that can exclude one another's choices, in the order whose ordinals the
 * filter screens switch on (0 types, 1 styles, 2 countries).
 */
public enum FilterExclusion {
    TYPES,
    STYLES,
    COUNTRIES
}
