/*
 * Builds and opens one SQLCipher database whose password is derived per database. The builder
 * settles the name, key alias, open helper, key store and preferences. The constructor attaches
 * itself to the helper as listener, so table creation can write to those preferences. Each
 * getDatabase call opens the database writable with the password from getPassword, and if that
 * open throws it retries once through a new helper carrying the hook.
 */
package app.database2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import app.encryption.keystore.EncryptionKeyProvider;
import sdk.client.app.core.common.util.crypto.HashUtils;
import sdk.client.app.core.common.util.device.id.SecretGenerator;
import app.logging.Logger;

public class EncryptedDatabase implements DatabaseHelper.Listener {

    public static final Logger log = new Logger(EncryptedDatabase.class.getSimpleName(), null);
    private static final String PREF_KEYS = "com.salesforce.android.database";

    public final String databaseName;
    public final String keyAlias;
    public final EncryptionKeyProvider keyStore;
    public final SharedPreferences preferences;
    public final SQLiteDatabaseHook hook;
    public final DatabaseHelper helper;
    public final DatabaseHelper.Config config;

    public EncryptedDatabase(Builder builder) {
        this.helper = builder.helper;
        this.config = builder.helperConfig;
        this.keyStore = builder.keyStore;
        this.preferences = builder.preferences;
        this.databaseName = builder.fullName;
        this.keyAlias = builder.keyAlias;
        this.hook = builder.hook;
        // Registering as listener lets DatabaseHelper.onCreate reach the preferences and key alias
        // of this instance.
        this.helper.listener = this;
    }

    public SQLiteDatabase getDatabase() {
        try {
            return helper.getWritableDatabase(getPassword());
        }
        catch (SQLException e) {
            log.log(3, "Encountered an exception when getting database. Attempting db migration");
            // The retry reuses the same config with the hook set, by default the cipher migration
            // hook, which the config made by the builder does not carry; the config keeps this
            // hook afterwards.
            config.hook = hook;
            Objects.requireNonNull(config.context);
            Objects.requireNonNull(config.schema);
            Objects.requireNonNull(config.name);
            return new DatabaseHelper(config).getWritableDatabase(getPassword());
        }
    }

    /**
     * Retrieves the database password
     * - The password is the Base64-encoded HmacSHA256 of the database name
     * - The HMAC key is looked up in the key store under the key alias
     * - If that fails, the database name itself is returned
     *
     * @return The password for encrypting the database
     */
    public final String getPassword() {
        // Starting from the name means any failure below, such as a missing key or an unavailable
        // algorithm, still yields a password: the database name itself.
        String password = databaseName;
        try {
            SecretKey key = keyStore.keyProvider.getKey(keyAlias);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            // The HMAC input is the full name, prefix included, while the key comes from the alias
            // that also names the file. Base64.DEFAULT output ends in a newline that becomes part
            // of the password, so changing the flags would stop existing files from opening.
            byte[] signature = mac.doFinal(databaseName.getBytes());
            password = Base64.encodeToString(signature, Base64.DEFAULT);
        }
        catch (Exception e) {
            log.logFormatted(5, "Encountered an exception when obtaining database password from keystore\n{}", new Object[]{e});
        }
        return password;
    }

    public static class Builder {

        public Context context;
        public DbMigration schema;
        public String databaseName;
        public EncryptionKeyProvider keyStore;
        public SQLiteDatabaseHook hook;
        public SharedPreferences preferences;
        public DatabaseHelper helper;
        public DatabaseHelper.Config helperConfig;
        public String prefix;
        public String fullName;
        public String keyAlias;

        public EncryptedDatabase build() {
            // Required arguments
            Objects.requireNonNull(context);
            Objects.requireNonNull(schema);

            // Optionally set the database config hook delegate
            if (hook == null) {
                hook = new CipherMigrationHook();
            }

            // Optional, either the databaseName or prefix, or both, may be set.
            if (databaseName == null) {
                SecretGenerator generator = new SecretGenerator();
                generator.context = context;
                this.databaseName = generator.generate().value;
            }

            if (prefix == null) {
                fullName = databaseName;
            }
            else {
                fullName = prefix + databaseName;
            }

            // The alias hashes schema name plus full name. With schema name chat, prefix u1 and
            // name store it hashes chatu1store, so each prefix gets its own alias, key and file.
            keyAlias = HashUtils.hash(schema.getName() + fullName);

            if (helperConfig == null) {
                DatabaseHelper.Config config = new DatabaseHelper.Config();
                config.context = context;
                config.schema = schema;
                helperConfig = config;
            }

            if (helper == null) {
                DatabaseHelper.Config config = helperConfig;
                // The helper's file name is set to the alias, not to the readable name, and this
                // write also lands in a helperConfig supplied by the caller.
                config.name = keyAlias;
                Objects.requireNonNull(config.context);
                Objects.requireNonNull(config.schema);
                Objects.requireNonNull(config.name);
                helper = new DatabaseHelper(config);
            }

            if (keyStore == null) {
                keyStore = new EncryptionKeyProvider(context);
            }

            if (preferences == null) {
                preferences = context.getSharedPreferences(PREF_KEYS, Context.MODE_PRIVATE);
            }

            return new EncryptedDatabase(this);
        }
    }
}
