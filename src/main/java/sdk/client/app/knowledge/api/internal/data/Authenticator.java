/*
 * Passes the builder's database up to RequestParameters, where CategoryRequest finds it as
 * parameters.database, and keeps the context and the error reporter. The builder's fields are set
 * first, then the constructor is called with it.
 */
package sdk.client.app.knowledge.api.internal.data;

import android.content.Context;

import app.articles.local.RequestParameters;
import app.checkout.util.ErrorReporter;
import app.database2.AppDependency;

/**
 * The local side of the knowledge requests: the knowledge database, opened for the user that the
 * error reporter names (for no one in particular when there is none).
 */
public class Authenticator extends RequestParameters {
    public final Context context;
    public final ErrorReporter errorReporter;

    public Authenticator(Builder builder) {
        super(builder.database);
        this.context = builder.context;
        this.errorReporter = builder.errorReporter;
    }

    public static class Builder {
        public Context context;
        public ErrorReporter errorReporter;
        public AppDependency database;
    }
}
