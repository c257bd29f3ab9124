package app.encryption.keystore;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.SecretKey;

/**
 * Reuses the parent's getKey flow and changes only how a key is loaded and how an RSA entry is
 * detected.
 */
public class KeyEntryProvider extends KeyStoreKeyProvider implements KeyProvider{

    public KeyEntryProvider(KeyStoreAccess keyStoreAccess , RsaWrappingKeyProvider rsaKeyProvider) {
        super(keyStoreAccess, rsaKeyProvider);
    }

    @Override
    public SecretKey loadSecretKey(KeyStore keyStore, String alias) throws GeneralSecurityException, IOException {
        // Reads the key with getKey and no password, instead of getEntry.
        return (SecretKey) keyStore.getKey(alias , null);
    }

    @Override
    public boolean isRsaWrapped(KeyStore keyStore, String alias) throws KeyStoreException {

        // True only when the alias is a key entry that has a certificate, as a private-key entry does.
        return keyStore.isKeyEntry(alias) && keyStore.getCertificate(alias) != null ;
    }
}
