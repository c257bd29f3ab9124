/*
 * Serves a secret key that lives outside the keystore, protected by an RSA pair that lives inside
 * it. getKey first makes sure the RSA pair for the alias exists. It then either unwraps the stored
 * key with the private half, or creates an HMAC-SHA256 key, wraps it with the public half and
 * saves it as Base64 in the preferences under the same alias. The keystore pair and the preference
 * entry must stay paired, because unwrapping bytes that a different pair wrapped throws.
 */
package app.encryption.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import app.util.AppUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

public class RsaWrappingKeyProvider implements KeyProvider{

    public final KeyStoreAccess keyStoreAccess;
    public final Context context;
    public final SharedPreferences preferences;
    public RsaWrappingKeyProvider(
            Context context, SharedPreferences preferences, KeyStoreAccess keyStoreAccess){
        // Keeps the application context, so the held reference does not pin the caller's context.
        this.context = context.getApplicationContext() ;
        this.preferences = preferences ;
        this.keyStoreAccess = keyStoreAccess ;
    }


    @Override
    public SecretKey getKey(String alias) throws GeneralSecurityException, IOException {

        // The pair must exist first, because both branches of ensureSecretKey need one of its
        // halves.
        KeyPair keyPair = ensureKeyPair(alias);
        SecretKey secretKey = ensureSecretKey(alias , keyPair);

        return secretKey;
    }

    private SecretKey ensureSecretKey(String alias, KeyPair keyPair) throws GeneralSecurityException {

        SecretKey secretKey ;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] wrappedKey = null ;
        //尝试获取已包装的秘钥
        String encodedKey = preferences.getString(alias, null);
        // A present but malformed value makes the Base64 decode throw IllegalArgumentException.
        if (encodedKey != null){
            //Base64 字符串解码为字节
            wrappedKey = Base64.decode(encodedKey , Base64.DEFAULT);
        }

        if (wrappedKey != null){
            //解包秘钥
            cipher.init(Cipher.UNWRAP_MODE , keyPair.getPrivate());
            secretKey = (SecretKey) cipher.unwrap(
                    wrappedKey , KeyProperties.KEY_ALGORITHM_AES , Cipher.SECRET_KEY);
        }else{
            KeyGenerator generator = KeyGenerator.getInstance("HmacSHA256");
            generator.init(new SecureRandom());
            secretKey = generator.generateKey() ;

            //包装秘钥
            cipher.init(Cipher.WRAP_MODE , keyPair.getPublic());
            //尝试将秘钥包装
            wrappedKey = cipher.wrap(secretKey);
            //把包装过的秘钥 保存起来。
            String encoded = Base64.encodeToString(wrappedKey, Base64.DEFAULT);
            // apply() writes asynchronously, so the key is returned before the write is guaranteed
            // to reach disk.
            preferences.edit().putString(alias , encoded).apply();
        }

        return secretKey ;
    }

    private KeyPair ensureKeyPair(String alias) throws GeneralSecurityException, IOException {

        final KeyStore keyStore = keyStoreAccess.openKeyStore();
        if (!keyStore.containsAlias(alias)){
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            // The self-signed certificate is valid from now for a hundred years, with serial
            // number 1 and a subject built from CN= and the alias.
            end.add(Calendar.YEAR , 100);
            //配置 RSA 密钥对参数
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal(
                            AppUtils.concatStrings("CN=" , alias)))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator generator =
                    KeyPairGenerator.getInstance("RSA" , "AndroidKeyStore");
            generator.initialize(spec);
            generator.generateKeyPair();
        }
        // Throws ClassCastException if the alias names an entry that is not an RSA private-key
        // entry.
        KeyStore.PrivateKeyEntry entry=
                (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias , null);
        return new KeyPair(
                entry.getCertificate().getPublicKey() , entry.getPrivateKey()
        );
    }
}
