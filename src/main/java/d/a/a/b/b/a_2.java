/*
 * Keeps one process-wide instance, made by b(Context) from the application context. a() rebuilds
 * the help-desk repository against a URL read from b_3 and creates the case cache on the first
 * successful call only. It then wraps b_3 in a fresh session and returns it through an
 * already-completed promise.
 */
package d.a.a.b.b;

import android.content.Context;

import app.cache.cases.CaseSchemaMigration;
import app.cache.cases.ComponentConfig;
import app.cache.cases.ComponentModule;
import app.database2.AppDependency;
import app.future.Promise;
import app.future.SettablePromise;
import app.offline.remote.OfflineClient;
import app.support.sdk.cases.core.Dependencies;
import d.a.a.b.a.e.listviews.ListViewRepository;
import okhttp3.HttpUrl;

/**
 * The case screens of the application: holds their configuration (b_3), the open session (c),
 * and what the case operations run against: the help desk of the configured community (d) and
 * the local case cache (e).
 */
public class a_2 {
    public static a_2 instance;

    public final Context context;
    public c b_3;
    public b c;
    public ListViewRepository d;
    public ComponentModule e;

    public a_2(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls at the same moment cannot each build an instance. Once the
     * instance exists, the context passed in is ignored.
     */
    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Opens a session with the configuration set; it fails when none is. */
    public Promise<b> a() {
        // Calling a() before b_3 is set returns a failed promise instead of throwing.
        if (b_3 == null) {
            return SettablePromise.failed(new IllegalStateException("The case screens have no configuration."));
        }
        ListViewRepository.Builder helpDesk = new ListViewRepository.Builder(context, new Dependencies());
        // HttpUrl.get throws IllegalArgumentException when the string is not an http or https URL.
        // That exception leaves a() directly rather than failing the promise.
        helpDesk.httpService = new OfflineClient(HttpUrl.get(b_3.a.a));
        // Every call to a() replaces d with a new repository.
        d = new ListViewRepository(helpDesk);
        // Unlike the repository, the cache is built only once and then reused by later calls.
        if (e == null) {
            AppDependency.Builder database = new AppDependency.Builder();
            database.context = context;
            database.schema = new CaseSchemaMigration();
            ComponentModule.Builder cache = new ComponentModule.Builder();
            cache.context = context;
            cache.appDependency = database.build();
            e = new ComponentModule(cache, new ComponentConfig());
        }
        // Each call makes a new session. The previous one in c is dropped without close() being
        // called on it.
        c = new b(b_3);
        return SettablePromise.completedWith(c);
    }
}
