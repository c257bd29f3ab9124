/*
 * Reads a UUID string from private preferences, creating and storing one when none is there, and
 * wraps it in a Secret. The Builder sets the context on a new generator and calls generate at
 * once.
 */
package sdk.client.app.core.common.util.device.id;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this installation's secret: a random id made on first use and kept in the app's
 * preferences, so it stays the same from one start to the next.
 */
public class SecretGenerator {

    public static final String PREFERENCES = "secret_generator";
    public static final String KEY = "install_id";

    /**
     * Must be set before generate is called; the Builder does this.
     */
    public Context context;

    public Secret generate() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The class-wide lock makes the read, create and write one step, so two threads in the
        // process can't each store a different id.
        synchronized (SecretGenerator.class) {
            String value = preferences.getString(KEY, null);
            if (value == null) {
                value = UUID.randomUUID().toString();
                // commit() writes synchronously, so the id is stored before the lock is released
                // and the value is returned.
                preferences.edit().putString(KEY, value).commit();
            }
            return new Secret(value);
        }
    }

    public static class Secret {
        public final String value;

        public Secret(String value) {
            this.value = value;
        }
    }

    public static class Builder {
        public Context context;

        public Secret build() {
            SecretGenerator generator = new SecretGenerator();
            generator.context = context;
            return generator.generate();
        }
    }
}
