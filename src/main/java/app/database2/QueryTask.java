/*
 * Runs a list of read queries in order on one connection from the encrypted database and reports
 * the last query's value through a completer. The builder copies its queries into a task and hands
 * it to the dependency's runner, which returns the promise.
 */
package app.database2;

import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.future.Completer;
import app.future.Promise;
import app.tasks.TaskExecutor;

public class QueryTask implements TaskExecutor {

    public final EncryptedDatabase database;
    public final List operations;

    public QueryTask(Builder builder) {
        this.database = builder.database;
        this.operations = new LinkedList(builder.queries);
    }

    @Override
    public void execute(Completer completer) {
        // Opening happens before the try, so an open failure leaves execute instead of reaching
        // completer.fail.
        SQLiteDatabase db = database.getDatabase();
        try {
            Object result = null;
            for (Object operation : operations) {
                result = ((DatabaseQuery<?>) operation).run(db);
            }
            // Only the last query's value counts; if it returns null, the task completes with no
            // result set.
            if (result != null) {
                completer.setResult(result);
            }
            completer.complete();
        }
        catch (Throwable e) {
            completer.fail(e);
        }
        finally {
            db.close();
        }
    }

    public static class Builder<T> {

        public EncryptedDatabase database;
        public final List<DatabaseQuery<T>> queries = new LinkedList();

        public Promise<T> execute(AppDependency dep) {
            this.database = dep.database;
            QueryTask task = new QueryTask(this);
            return dep.runner.execute(task);
        }
    }

    public interface DatabaseQuery<T> {
        T run(SQLiteDatabase db) throws Throwable;
    }
}
