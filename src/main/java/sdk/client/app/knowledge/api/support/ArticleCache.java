/*
 * Hands the builder's repository to ArticleClient and keeps the builder's context, config, task
 * runner, database, namespace registry and looper for later use. All of these come from a Builder
 * whose public fields are filled before the constructor is called.
 */
package sdk.client.app.knowledge.api.support;

import android.content.Context;
import android.os.Looper;

import app.articles.client.ArticleClient;
import app.checkout.util.ErrorReporter;
import app.knowledge.api.KnowledgeConfig;
import app.task.TaskRunner;
import sdk.client.app.knowledge.api.internal.remote.KnowledgeRepository;

/**
 * The article client of a knowledge service, with the cache it keeps and the looper that its
 * callbacks are delivered on.
 */
public class ArticleCache extends ArticleClient {
    public final Context context;
    public final KnowledgeConfig config;
    public final TaskRunner executor;
    public final KnowledgeDatabase database;
    public final NamespaceRegistry registry;
    public final Looper looper;

    public ArticleCache(Builder builder) {
        // The repository is the only builder value passed up; the others are just stored, and any
        // left null stay null.
        super(builder.repository);
        this.context = builder.context;
        this.config = builder.config;
        this.executor = builder.executor;
        this.database = builder.database;
        this.registry = builder.registry;
        this.looper = builder.looper;
    }

    public static class Builder {
        public Context context;
        public KnowledgeConfig config;
        public ErrorReporter errorReporter;
        public KnowledgeRepository repository;
        public TaskRunner executor;
        public KnowledgeDatabase database;
        public NamespaceRegistry registry;
        public Looper looper;
    }
}
