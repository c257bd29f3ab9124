/*
 * Three main filter kinds; as a Java enum it is Serializable with no extra code.
 */
package app.main.explore;

/**
 * The main filter a wine explorer search was started from; it is kept in intents and bundles
 * ("main_filter") as a Serializable.
 */
public enum ExploreSource {
    TYPE,
    STYLE,
    FOOD
}
