/*
 * Opens the Android keystore with a null load parameter; each call returns a new KeyStore object
 * over the same device store.
 */
package app.encryption.keystore;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class KeyStoreAccess {


    public KeyStore openKeyStore() throws GeneralSecurityException, IOException {
        //加载 Android 秘钥库
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }
}
