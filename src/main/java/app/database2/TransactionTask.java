/*
 * Applies a list of writers to the encrypted database inside one transaction and reports success
 * or the first error through a completer. The builder copies its writers into a task and gives it
 * to the dependency's runner.
 */
package app.database2;

import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.future.Completer;
import app.future.Promise;
import app.tasks.TaskExecutor;

public class TransactionTask implements TaskExecutor {

    public final List<DatabaseWriter> operations;
    public final EncryptedDatabase database;

    public TransactionTask(Builder builder) {
        this.operations = new LinkedList<>(builder.operations);
        this.database = builder.database;
    }

    @Override
    public void execute(Completer completer) {
        SQLiteDatabase db = database.getDatabase();
        try {
            db.beginTransaction();
            try {
                for (DatabaseWriter operation : operations) {
                    operation.apply(db);
                }
                // Reached only when every writer returned; if the second of three throws, the
                // third never runs and endTransaction rolls back the first one's writes.
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
            // Completion comes after endTransaction, so an error while ending the transaction goes
            // to fail instead.
            completer.complete();
        }
        catch (Throwable e) {
            completer.fail(e);
        }
        finally {
            db.close();
        }
    }

    public interface DatabaseWriter {
        void apply(SQLiteDatabase database);
    }

    public static class Builder {

        public final List<DatabaseWriter> operations = new LinkedList<>();
        public EncryptedDatabase database;

        public Promise<Void> execute(AppDependency dep) {
            this.database = dep.database;
            TransactionTask task = new TransactionTask(this);
            return dep.runner.execute(task);
        }
    }
}
