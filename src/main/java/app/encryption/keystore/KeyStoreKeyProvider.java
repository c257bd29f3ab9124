/*
 * Resolves a keystore secret key by alias and creates one on first use. Each call opens the
 * keystore and then takes one of three paths. If the alias is absent, it generates an HMAC-SHA256
 * signing key inside the keystore. If the alias is held as an RSA private-key entry, it sends the
 * request to the wrapping provider. Otherwise it reads the stored secret key. Subclasses change
 * only how the entry is read and how RSA entries are recognised.
 */
package app.encryption.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeyStoreKeyProvider implements KeyProvider{

    public KeyStoreAccess keyStoreAccess ;
    public RsaWrappingKeyProvider rsaKeyProvider ;

    public KeyStoreKeyProvider(KeyStoreAccess keyStoreAccess,
                               RsaWrappingKeyProvider rsaKeyProvider){
        this.keyStoreAccess = keyStoreAccess ;
        this.rsaKeyProvider = rsaKeyProvider ;
    }
    @Override
    public SecretKey getKey(String alias) throws GeneralSecurityException, IOException {

        KeyStore keyStore = keyStoreAccess.openKeyStore();

        //判断别名是否存在
        if (!keyStore.containsAlias(alias)){
            // 新建安全加密算法 操作符
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_HMAC_SHA256 ,
                    "AndroidKeyStore");

            // 配置当前别名
            keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN).build());

            // The generated key is not kept; control falls through to the load below, which reads
            // it back from the keystore.
            keyGenerator.generateKey();
        }else if (isRsaWrapped(keyStore , alias)){
            return rsaKeyProvider.getKey(alias);
        }

        return loadSecretKey(keyStore , alias);
    }

    public SecretKey loadSecretKey(KeyStore keyStore , String alias)
            throws GeneralSecurityException, IOException {
        // Throws ClassCastException if the entry under the alias is not a secret key entry.
        KeyStore.SecretKeyEntry entry =
                (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
        return entry.getSecretKey();
    }

    //判断该别名是否为 RSA 私钥条目
    public boolean isRsaWrapped(KeyStore keyStore , String alias) throws KeyStoreException{
        return keyStore.entryInstanceOf(alias , KeyStore.PrivateKeyEntry.class);
    }
}
