/*
 * Empty marker interface with no methods for implementers to provide.
 */
package app.ui.adapters;

public interface ListItemMarker {}
