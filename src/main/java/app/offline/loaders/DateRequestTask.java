/*
 * Writes a case feed's last-read date to the local store. The request's code and date go into one
 * CaseLastReadWriter, which runs as a single transaction on the module's dependency, and that
 * transaction's promise is handed back to RequestTask.
 */
package app.offline.loaders;

import d.a.a.b.a.e.listviews.ListViewRepository;
import app.cache.cases.CaseLastReadWriter;
import app.cache.cases.ComponentModule;
import app.cache.cases.ComponentSpec;
import d.a.a.b.a.model.impl.DatedItem;
import d.a.a.b.a.model.impl.Measured;
import app.future.Promise;
import app.database2.TransactionTask;

import java.util.Date;

public class DateRequestTask extends RequestTask {

    public DateRequestTask(DatedItem request, ComponentSpec params, ListViewRepository context) {
        super(request, params, context);
    }

    @Override
    public Promise createTask(ComponentSpec params, Measured item) {
        DatedItem request = (DatedItem) item;
        String feedQuery = request.code;
        Date date = request.date;
        // The params must be a ComponentModule; otherwise this cast throws ClassCastException.
        ComponentModule module = (ComponentModule) params;

        TransactionTask.Builder builder = new TransactionTask.Builder();

        CaseLastReadWriter op = new CaseLastReadWriter(feedQuery, date);
        builder.operations.add(op);

        return builder.execute(module.dependency);
    }
}
