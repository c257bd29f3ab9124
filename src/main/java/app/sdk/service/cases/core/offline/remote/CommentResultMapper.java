/*
 * Result mapper that reduces the server's answer to a posted case comment to the new comment's id
 * string.
 */
package app.sdk.service.cases.core.offline.remote;

import app.future.function.ResultMapper;
import app.offline.remote.OfflineClient;
import app.sdk.service.cases.core.offline.remote.response.CommentResponse;

/**
 * Turns the answer to a posted case comment into the new comment's id.
 */
public class CommentResultMapper implements ResultMapper<CommentResponse, String> {

    public final OfflineClient client;

    public CommentResultMapper(OfflineClient client) {
        this.client = client;
    }

    @Override
    public String apply(CommentResponse input) {
        // A null input throws NullPointerException; an answer without an id yields null.
        return input.id;
    }
}
