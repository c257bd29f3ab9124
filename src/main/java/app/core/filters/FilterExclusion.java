package app.core.filters;

/**
 * The explore filters that can exclude one another's choices.
 */
public enum FilterExclusion {
    TYPES,
    COUNTRIES,
    STYLES
}
