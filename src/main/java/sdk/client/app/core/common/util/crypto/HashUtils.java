/*
 * Turns a string into the lower-case hex SHA-256 of its UTF-8 bytes, two hex digits per digest
 * byte.
 */
package sdk.client.app.core.common.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes used to name stored data without showing what it is named after.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** The SHA-256 of the text's UTF-8 bytes, as lower-case hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xf drops the sign that Java bytes carry: byte -1 (0xff) gives (-1
                // >> 4) & 0xf = 15 and -1 & 0xf = 15, which is written as "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
