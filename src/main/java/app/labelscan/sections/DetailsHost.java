/*
 * Marker interface with no methods, used as the type of a section's host.
 */
package app.labelscan.sections;

public interface DetailsHost {
}
