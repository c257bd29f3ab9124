/*
 * Empty options type held by OfflineSession and passed to ThreadLookupListener.
 */
package app.offline.loaders;

public class OfflineOptions {}
