package app.database2;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

public class CipherMigrationHook implements SQLiteDatabaseHook {

    /**
     * Runs before the key is applied, and nothing needs doing then.
     */
    @Override
    public void preKey(SQLiteDatabase database) {
        // no-op
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        // Runs after keying, so SQLCipher can rewrite a file made with an older cipher format.
        database.rawExecSQL("PRAGMA cipher_migrate");
    }
}
