/*
 * Stores a case feed's hidden setting locally. The request's code and active flag are passed to
 * one CaseHiddenWriter, which runs as a single transaction on the module's dependency, and the
 * resulting promise goes back to RequestTask.
 */
package app.offline.loaders;

import d.a.a.b.a.e.listviews.ListViewRepository;
import app.cache.cases.CaseHiddenWriter;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import d.a.a.b.a.model.impl.Measured;
import d.a.a.b.a.model.impl.StatusItem;
import app.future.Promise;
import app.database2.TransactionTask;

public class ListRequestTask extends RequestTask {

    public ListRequestTask(StatusItem request, ComponentSpec params, ListViewRepository context) {
        super(request, params, context);
    }

    @Override
    public Promise createTask(ComponentSpec params, Measured item) {
        // Both casts throw ClassCastException if the task is built with another Measured type or
        // spec type.
        StatusItem request = (StatusItem) item;
        String feedQuery = request.code;
        boolean visible = request.active;
        ComponentModule module = (ComponentModule) params;

        TransactionTask.Builder builder = new TransactionTask.Builder();

        CaseHiddenWriter op = new CaseHiddenWriter(feedQuery, visible);
        builder.operations.add(op);

        return builder.execute(module.dependency);
    }
}
