/*
 * Contract for resolving a SecretKey by alias; implementations may create the key when absent.
 */
package app.encryption.keystore;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public interface KeyProvider {

    /**
     * 通过别名(alias) 获取密钥
     */
    SecretKey getKey(String alias) throws GeneralSecurityException ,  IOException ;
}
