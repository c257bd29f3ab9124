/*
 * Names a cache file by the URL's lowercase hex MD5, appending a short extension from the last
 * path segment when present.
 */
package app.cache.disk;

import android.text.TextUtils;

import app.util.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashedFileNamer {
    public String hashedFileName(String url) {
        String extension = "";
        int i = url.lastIndexOf('.');
        int p = url.lastIndexOf('/');

        // the extension is kept only when it is at most four characters long
        if (i != -1 && i > p) {
            int maxDiff = 4;
            // i + 6 > length holds only when the text after the dot is at most four characters:
            // "a/b.jpeg" gives 9 > 8, keeping "jpeg"; "a/b.jpeg2" gives 9 > 9 and is dropped.
            int sum = i + 2 + maxDiff;
            if (sum > url.length()) {
                extension = url.substring(i + 1, url.length());
            }
        }

        String result;
        try {
            MessageDigest salt = MessageDigest.getInstance("MD5");
            salt.update(url.getBytes());
            byte[] digest = salt.digest();
            StringBuffer hexString = new StringBuffer();

            for (byte aDigest : digest) {
                // Each of MD5's 16 bytes becomes two hex digits, so the name is 32 characters
                // before any extension.
                hexString.append(String.format("%02x", aDigest));
            }

            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }

        return TextUtils.isEmpty(extension) ? result : AppUtils.joinThree(result, ".", extension);
    }
}
