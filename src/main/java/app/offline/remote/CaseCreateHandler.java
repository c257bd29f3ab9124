/*
 * Maps the save result of a case creation to its id. An unsuccessful result throws instead of
 * returning.
 */
package app.offline.remote;

import app.community.model.SaveResult;
import app.future.function.ResultMapper;

/**
 * Turns the answer to a case creation into the new case's id; a refused creation fails with the
 * server's errors.
 */
public class CaseCreateHandler implements ResultMapper<SaveResult, Object> {

    public final OfflineClient client;

    public CaseCreateHandler(OfflineClient client) {
        this.client = client;
    }

    @Override
    public Object apply(SaveResult input) {
        if (!input.isSuccess()) {
            // The message carries the server's errors, so whoever catches the exception sees why
            // the save was refused.
            throw new IllegalStateException("Case not created: " + input.getErrors());
        }
        return input.getId();
    }
}
