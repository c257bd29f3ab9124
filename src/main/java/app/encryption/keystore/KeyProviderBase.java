/*
 * Empty marker type shared by the top-level key provider and its holder.
 */
package app.encryption.keystore;

public interface KeyProviderBase {
}
