/*
 * Marker interface with no members, implemented by ComponentModule.
 */
package app.cache.cases;

public interface ComponentSpec {
}
