/*
 * Marker-typed wrapper that only carries one KeyProvider in a public final field.
 */
package app.encryption.keystore;

public class KeyProviderHolder implements KeyProviderBase {
    public final KeyProvider keyProvider;
    public KeyProviderHolder(KeyProvider keyProvider){
        this.keyProvider = keyProvider;
    }
}
