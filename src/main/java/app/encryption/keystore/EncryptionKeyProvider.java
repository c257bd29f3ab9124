/*
 * Chooses a key source by platform level and hands every getKey call to it. On Android P and above
 * keys come from KeyEntryProvider, below it from KeyStoreKeyProvider; both share one
 * KeyStoreAccess and an RSA-wrapping provider, used for aliases held as RSA entries, that keeps
 * wrapped keys in private SharedPreferences.
 */
package app.encryption.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public class EncryptionKeyProvider implements KeyProvider , KeyProviderBase {

    public final KeyProviderBase holder ;

    public final KeyProvider keyProvider;

    public EncryptionKeyProvider(Context context){

        KeyStoreAccess keyStoreAccess = new KeyStoreAccess();
        SharedPreferences prefs = context.getSharedPreferences(
                "com.salesforce.android.encryption", Context.MODE_PRIVATE);
        RsaWrappingKeyProvider rsaProvider =
                new RsaWrappingKeyProvider(context,  prefs, keyStoreAccess);
        keyProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                new KeyEntryProvider(keyStoreAccess, rsaProvider) :
                new KeyStoreKeyProvider(keyStoreAccess, rsaProvider);
        // The holder wraps the same provider instance that getKey delegates to.
        holder = new KeyProviderHolder(keyProvider) ;
    }


    @Override
    public SecretKey getKey(String alias) throws GeneralSecurityException, IOException {
        return keyProvider.getKey(alias);
    }
}
