/*
 * Assembles the knowledge service and answers its queries. The builder fills each collaborator
 * left null, in an order the later steps rely on. It builds the authenticator with its database,
 * then the thread pool and an HTTP client limited to TLS 1.2 plus cleartext. Next comes the remote
 * repository, which takes that client. Last comes the article cache, which takes the repository,
 * an encrypted database and a callback looper. Each query method starts a request or query task
 * and relays its promise through onCallbackLooper, so listeners run on the cache's looper rather
 * than on worker threads.
 */
package app.knowledge.api.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.articles.request.CachedRequest;
import app.checkout.util.ErrorReporter;
import app.checkout.util.HttpClient;
import app.net.wrap.TypedBody;
import app.auth.AuthInterceptor;
import sdk.client.app.core.common.network.interceptor.SessionInterceptor;
import app.task.TaskRunner;
import app.tasks.ThreadFactories;
import sdk.client.app.core.common.util.crypto.HashUtils;
import sdk.client.app.core.common.util.device.id.SecretGenerator;
import app.future.Promise;
import app.future.SettablePromise;
import app.database2.AppDependency;
import app.database2.QueryTask;
import app.encryption.keystore.EncryptionKeyProvider;
import app.knowledge.api.KnowledgeConfig;
import app.knowledge.api.KnowledgeService;
import sdk.client.app.knowledge.api.internal.data.ArticleSearchRequest;
import sdk.client.app.knowledge.api.internal.data.Authenticator;
import sdk.client.app.knowledge.api.internal.data.DatabaseSchema;
import sdk.client.app.knowledge.api.internal.remote.KnowledgeRepository;
import app.articles.request.ArticleDetailRequest;
import app.articles.request.ArticleListRequest;
import sdk.client.app.knowledge.api.internal.request.CategoryRequest;
import sdk.client.app.knowledge.api.internal.request.ThreadPool;
import sdk.client.app.knowledge.api.model.ArticleList;
import app.articles.api.CaseData;
import sdk.client.app.knowledge.api.model.CategoryGroups;
import app.sdk.support.knowledge.data.model.ResultPage;
import app.articles.config.ArticleListConfig;
import sdk.client.app.knowledge.api.query.ArticleSearchQuery;
import app.articles.config.ArticleDetailConfig;
import sdk.client.app.knowledge.api.query.CategoryQuery;
import sdk.client.app.knowledge.api.support.ArticleCache;
import sdk.client.app.knowledge.api.support.KnowledgeDatabase;
import sdk.client.app.knowledge.api.support.NamespaceRegistry;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class KnowledgeServiceImpl implements KnowledgeService {
    /**
     * All five collaborators come straight from the builder and are shared by every request this
     * service starts.
     */
    public final KnowledgeConfig config;
    public final KnowledgeRepository repository;
    public final Authenticator authenticator;
    public final ThreadPool threadPool;
    public final ArticleCache cache;

    /**
     * Performs no null checks; build fills every field before calling this.
     */
    public KnowledgeServiceImpl(KnowledgeServiceBuilder builder) {
        this.config = builder.config;
        this.repository = builder.repository;
        this.authenticator = builder.authenticator;
        this.threadPool = builder.threadPool;
        this.cache = builder.cache;

    }

    @Override
    public Promise<ResultPage> searchArticles(ArticleListConfig query) {
        CachedRequest request = new ArticleListRequest(query, authenticator, repository);
        request.start();
        return onCallbackLooper(request.result);
    }

    @Override
    public String getNamespace() {
        return config.name;
    }

    @Override
    public Promise<ArticleList> fetchCollection(ArticleSearchQuery query) {
        // Unlike the other queries, this runs an ArticleSearchRequest as a query task against the
        // authenticator's database, then chains that task's promise into result before relaying
        // it.
        SettablePromise<ArticleList> result = new SettablePromise<>();
        QueryTask.Builder task = new QueryTask.Builder<>();
        ArticleSearchRequest request = new ArticleSearchRequest(query);
        task.queries.add(request);
        ((SettablePromise) task.execute(authenticator.database)).chain(result);
        return onCallbackLooper(result);
    }

    @Override
    public ArticleCache getCache() {
        return cache;
    }

    @Override
    public Promise<CaseData> fetchDetail(ArticleDetailConfig query) {
        // Only the detail request also receives the cache.
        ArticleDetailRequest request = new ArticleDetailRequest(query, authenticator, repository, cache);
        request.start();
        return onCallbackLooper(request.getResult());
    }

    @Override
    public Promise<CategoryGroups> fetchRecords(CategoryQuery query) {
        // Categories go through the same CachedRequest path as article lists.
        CachedRequest request = new CategoryRequest(query, authenticator, repository);
        request.start();
        return onCallbackLooper(request.result);
    }

    /**
     * The promise's value, failure and completion, handed on on the looper of the callbacks (the
     * cache's, that of the thread that built the service, or the main one if it had none), as the
     * screens that listen touch views.
     */
    public <T> Promise<T> onCallbackLooper(Promise<T> source) {
        // Each call creates its own promise and Handler. Posts to one Handler run in the order
        // posted, so a value reported before completion also reaches the delivered promise before
        // its completion.
        SettablePromise<T> delivered = new SettablePromise<>();
        Handler handler = new Handler(cache.looper);
        source.addResultListener((promise, value) -> handler.post(() -> delivered.setValue(value)));
        source.addFailureListener((promise, error) -> handler.post(() -> delivered.setError(error)));
        source.addCompletionListener(promise -> handler.post(delivered::markCompleted));
        return delivered;
    }


    /**
     * Fields left null are created by build; setting one beforehand injects it instead.
     */
    public static class KnowledgeServiceBuilder {

        public final KnowledgeConfig config ;
        public Authenticator authenticator ;
        public ThreadPool threadPool ;
        public HttpClient networkClient ;
        public KnowledgeRepository repository;
        public ArticleCache cache;

        public KnowledgeServiceBuilder(KnowledgeConfig config){
            this.config = config ;
        }


        /**
         * build writes each collaborator it creates back into this builder, so calling it again
         * reuses them and yields a new service over the same objects.
         */
        public KnowledgeServiceImpl build(Context context) throws GeneralSecurityException {
            if (authenticator == null){
                Authenticator.Builder authBuilder = new Authenticator.Builder();
                authBuilder.context = context.getApplicationContext();
                authBuilder.errorReporter = null;
                Context appContext = authBuilder.context;
                Objects.requireNonNull(appContext);
                ErrorReporter errorReporter = authBuilder.errorReporter;
                // The reporter was just set to null, so identifier is null here, and that is the
                // value the database builder receives as its password.
                String identifier = errorReporter == null ? null : errorReporter.getIdentifier();
                // The database is built only if the fresh Authenticator.Builder holds none.
                if (authBuilder.database == null) {
                    AppDependency.Builder databaseBuilder = new AppDependency.Builder();
                    databaseBuilder.context = authBuilder.context;
                    databaseBuilder.password = identifier;
                    databaseBuilder.schema = new DatabaseSchema();
                    authBuilder.database = databaseBuilder.build();
                }
                authenticator = new Authenticator(authBuilder);
            }

            if (threadPool == null){
                threadPool = new ThreadPool();
            }

            //基于默认连接规范，只启用 TLS 1.2
            if (networkClient == null) {
                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec spec = specBuilder.build();
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // https requests keep the TLS 1.2 spec; a plain http community URL (the setting
                // pointed at a stand-in on this machine) takes the cleartext one.
                clientBuilder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT));
                // TypedBody wraps the OkHttp client; the repository receives this wrapper, not the
                // raw client.
                networkClient = new TypedBody(clientBuilder.build());
            }

            if (repository == null){
                // The repository gets the application context, the config's name, both locale tags
                // and the client built above, so the client step must come first.
                KnowledgeRepository.ServiceBuilder serviceBuilder = new KnowledgeRepository.ServiceBuilder(
                        context.getApplicationContext(),
                        config.name,
                        config.defaultLocale,
                        config.locale,
                        networkClient);
                serviceBuilder.oAuthConfig = null;
                if (serviceBuilder.executor == null) {
                    // Remote work runs on one thread per available processor; on an eight-core
                    // device that is eight threads.
                    int availableProcessors = Runtime.getRuntime().availableProcessors();
                    ExecutorService service = Executors.newFixedThreadPool(availableProcessors, ThreadFactories.create());
                    serviceBuilder.executor = new TaskRunner(service);
                }
                if (serviceBuilder.oAuthConfig != null) {
                    OkHttpClient.Builder clientBuilder = ((TypedBody) serviceBuilder.networkClient).body.newBuilder();
                    clientBuilder.addInterceptor(new AuthInterceptor(serviceBuilder.oAuthConfig));
                    clientBuilder.addInterceptor(new SessionInterceptor(serviceBuilder.oAuthConfig));
                    serviceBuilder.networkClient = new TypedBody(clientBuilder.build());
                }
                repository = new KnowledgeRepository(serviceBuilder);
            }

            if (cache == null){
                // The cache needs the repository built above; the requireNonNull calls throw
                // NullPointerException at once if it, the context or the config is missing.
                ArticleCache.Builder cacheBuilder = new ArticleCache.Builder();
                cacheBuilder.context = context;
                cacheBuilder.config = config;
                cacheBuilder.errorReporter = null;
                cacheBuilder.repository = repository;
                Objects.requireNonNull(cacheBuilder.context);
                Objects.requireNonNull(cacheBuilder.config);
                Objects.requireNonNull(cacheBuilder.repository);
                if (cacheBuilder.executor == null) {
                    // A single worker runs the cache's tasks one at a time in submission order.
                    ExecutorService service = Executors.newFixedThreadPool(1, ThreadFactories.create());
                    cacheBuilder.executor = new TaskRunner(service);
                }
                if (cacheBuilder.database == null) {
                    KnowledgeDatabase.Builder databaseBuilder = new KnowledgeDatabase.Builder();
                    Context databaseContext = databaseBuilder.context = cacheBuilder.context;
                    databaseBuilder.storage = cacheBuilder.config.storage;
                    databaseBuilder.errorReporter = cacheBuilder.errorReporter;
                    // The database is given the cache's executor, the one built on a single thread
                    // above.
                    databaseBuilder.executor = cacheBuilder.executor;
                    Objects.requireNonNull(databaseContext);
                    // Storage comes from the config; a config built without storage fails here
                    // with NullPointerException.
                    Objects.requireNonNull(databaseBuilder.storage);
                    if (databaseBuilder.keyProvider == null) {
                        // Database keys come from the keystore-backed provider, which picks its
                        // strategy by platform level.
                        databaseBuilder.keyProvider = new EncryptionKeyProvider(databaseBuilder.context);
                    }
                    if (databaseBuilder.executor == null) {
                        ExecutorService service = Executors.newFixedThreadPool(1, ThreadFactories.create());
                        databaseBuilder.executor = new TaskRunner(service);
                    }
                    if (databaseBuilder.installId == null) {
                        SecretGenerator.Builder generatorBuilder = new SecretGenerator.Builder();
                        generatorBuilder.context = databaseBuilder.context;
                        // installId is the generator's value; together with the hash below, it
                        // names this install's database directory.
                        databaseBuilder.installId = generatorBuilder.build().value;
                    }
                    // The error reporter is null here, so the hash input is the fixed prefix
                    // followed by the install id alone.
                    databaseBuilder.hashedName = HashUtils.hash("salesforce_kb" + (databaseBuilder.errorReporter == null
                            ? databaseBuilder.installId
                            : databaseBuilder.errorReporter.getIdentifier() + databaseBuilder.installId));
                    if (databaseBuilder.cacheDir == null) {
                        // The directory is the cache dir, then the fixed prefix, then hashedName;
                        // with cache dir /c and hash h it becomes /c/<prefix>/h.
                        String path = databaseBuilder.context.getCacheDir().getPath()
                                .concat(String.format("/%s/%s", "salesforce_kb", databaseBuilder.hashedName));
                        databaseBuilder.cacheDir = new File(path);
                    }
                    cacheBuilder.database = new KnowledgeDatabase(databaseBuilder);
                }
                if (cacheBuilder.registry == null) {
                    // The registry is keyed by the config's name, the same value getNamespace
                    // returns.
                    cacheBuilder.registry = new NamespaceRegistry(cacheBuilder.config.name);
                }
                // 回调所用的 Looper，当前线程没有时使用主线程的
                if (cacheBuilder.looper == null) {
                    // A thread without a running Looper cannot deliver posted callbacks, so the
                    // main Looper is used when none exists.
                    Looper current = Looper.myLooper();
                    cacheBuilder.looper = current != null ? current : Looper.getMainLooper();
                }
                // The cache keeps the looper chosen above, and onCallbackLooper posts to it for
                // every query.
                cache = new ArticleCache(cacheBuilder);
            }


            // The service copies the authenticator, thread pool, repository and cache; the network
            // client stays inside the repository.
            return new KnowledgeServiceImpl(this);
        }

    }
}
