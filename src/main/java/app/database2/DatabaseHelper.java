/*
 * Opens the SQLCipher database file and hands each lifecycle step to a DbMigration: configuration,
 * table creation on first open, and drop-and-recreate when the schema version changes. After
 * creation, an attached listener, which must be an EncryptedDatabase, gets its key alias entry set
 * to 0 in its preferences.
 */
package app.database2;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.logging.Logger;

/**
 * SQLCipher open helper that delegates the schema work to a {@link DbMigration}
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final Logger log = new Logger(DatabaseHelper.class.getSimpleName(), null);
    public final String name;
    public final DbMigration schema;
    public final SQLiteDatabaseHook hook;

    public Listener listener;

    public interface Listener {
    }

    public DatabaseHelper(Config config) {
        // No cursor factory is passed, and the version comes from the schema, so raising
        // getVersion triggers onUpgrade on the next open.
        super(config.context, config.name, null, config.schema.getVersion(), config.hook);
        this.schema = config.schema;
        this.name = config.name;
        this.hook = config.hook;
    }

    @Override
    public void onConfigure(SQLiteDatabase sqLiteDatabase) {
        log.logFormatted(2, "Configuring database for {}", new Object[]{name});
        schema.configure(sqLiteDatabase);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        log.logFormatted(2, "Creating database tables for {}", new Object[]{name});
        schema.createTables(sqLiteDatabase);
        if (listener != null) {
            // The listener interface is empty, so this cast is what reaches the preferences; any
            // other Listener implementation throws here.
            EncryptedDatabase database = (EncryptedDatabase) listener;
            database.preferences.edit().putInt(database.keyAlias, 0).apply();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        log.logFormatted(2, "Dropping database tables for {}", new Object[]{name});
        // The tables are dropped and then created again from the current schema.
        schema.dropTables(sqLiteDatabase);
        // Every row stored under the old version is gone after this; only the empty tables of the
        // current schema remain.
        schema.createTables(sqLiteDatabase);
    }

    public static class Config {

        public Context context;
        public DbMigration schema;
        public String name;
        public SQLiteDatabaseHook hook;

        public Config() {
        }
    }
}
