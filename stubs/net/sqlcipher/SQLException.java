/*
 * Stand-in for SQLCipher's SQLException (SQLCipher's native library has no build for desktop Java,
 * so the app's encrypted databases run on Android's plain SQLite here: see SQLiteDatabase).
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
