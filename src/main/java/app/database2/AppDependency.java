/*
 * Bundles the task runner and the encrypted database that the query and transaction tasks use. The
 * nested builder checks context and schema, and fills in a single-thread runner and a database
 * builder when none are given. The constructor then loads the SQLCipher native libraries and
 * builds the database, using the password field as the name prefix when it is set.
 */
package app.database2;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executors;

import net.sqlcipher.database.SQLiteDatabase;

import app.task.TaskRunner;
import app.tasks.ThreadFactories;

public class AppDependency {

    public final TaskRunner runner;
    public final EncryptedDatabase.Builder builder;

    public EncryptedDatabase database;

    public AppDependency(Builder builder) {
        this.runner = builder.runner;
        this.builder = builder.builder;

        // Native libraries are loaded before the database object is built or later opened, and
        // this runs on every construction.
        SQLiteDatabase.loadLibs(builder.context);

        if (builder.password == null) {
            this.database = this.builder.build();
        }
        else {
            // The prefix is written onto the shared database builder, so it replaces any prefix a
            // caller already set there.
            this.builder.prefix = builder.password;
            this.database = this.builder.build();
        }
    }

    public static class Builder {

        public Context context;
        // Optional prefix of the database name, for a user-specific database
        public String password;
        public DbMigration schema;
        public TaskRunner runner;
        public EncryptedDatabase.Builder builder;

        public AppDependency build() {
            // Required arguments
            Objects.requireNonNull(context);
            Objects.requireNonNull(schema);

            // Optional, go ahead and set this if not set by consumer.
            if (runner == null) {
                runner = new TaskRunner(Executors.newSingleThreadExecutor(ThreadFactories.create()));
            }

            // Optional, go ahead and set this if not set by consumer.
            if (builder == null) {
                EncryptedDatabase.Builder databaseBuilder = new EncryptedDatabase.Builder();
                databaseBuilder.context = context;
                databaseBuilder.schema = schema;
                builder = databaseBuilder;
            }

            return new AppDependency(this);
        }
    }
}
