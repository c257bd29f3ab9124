/*
 * Declares one execute method that receives a Completer and settles it with the outcome of the
 * work.
 */
package app.tasks;

import app.future.Completer;

/**
 * A piece of work that a task runner runs on its thread, reporting its result, completion or
 * failure through the completer it is handed.
 */
public interface TaskExecutor {

    void execute(Completer completer);
}
