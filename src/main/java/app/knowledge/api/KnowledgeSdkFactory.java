/*
 * Builds the knowledge service synchronously and hands it back as a promise, turning security
 * failures during the build into a failed promise.
 */
package app.knowledge.api;

import android.content.Context;

import app.future.function.ResultMapper;
import app.future.Promise;
import app.future.SettablePromise;
import app.knowledge.api.impl.KnowledgeServiceImpl;
import sdk.client.app.knowledge.api.support.KnowledgeDatabase;

import java.security.GeneralSecurityException;

public final class KnowledgeSdkFactory {

    public final KnowledgeConfig config ;
    public KnowledgeSdkFactory(KnowledgeConfig config){
        this.config = config ;
    }

    public Promise<KnowledgeService> create(Context context){
        try {
            final KnowledgeServiceImpl service =
                    new KnowledgeServiceImpl.KnowledgeServiceBuilder(config).build(context);

            KnowledgeDatabase database = service.cache.database;
            SettablePromise ready = SettablePromise.completedWith(database);
            // The mapper ignores the database value it receives and yields the service, so the
            // returned promise carries the service itself.
            ResultMapper mapper = new ResultMapper() {
                @Override
                public Object apply(Object input) {
                    return service;
                }
            };
            return new SettablePromise.MapPromise<>(ready, mapper);

        } catch (GeneralSecurityException e) {
            // Only GeneralSecurityException is caught here; runtime exceptions from building
            // propagate to the caller.
            return SettablePromise.failed(e);
        }
    }

}
