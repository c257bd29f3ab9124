/*
 * Applies cached hidden flags, keyed by case id, to a case list in place and returns the same list
 * in a completed promise. A case whose id is absent from the map keeps its current flag, and a
 * false entry clears it.
 */
package app.offline.loaders;

import app.cache.cases.CaseHiddenWriter;
import app.cache.cases.ComponentModule;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.future.function.ResultMapper;
import d.a.a.b.a.model.Attachment;
import app.util.cursor.CursorHelper;

import java.util.List;
import java.util.Map;

/**
 * Applies the cached hidden flags to the case list
 */
public class FeedUpdateFunction implements ResultMapper<Map<String, Boolean>, Promise<List<Attachment>>>
{
    public final GetCaseListOperation.FeedsFetchFunction operation;
    public final List<Attachment> items;

    public FeedUpdateFunction(GetCaseListOperation.FeedsFetchFunction owner, List<Attachment> items) {
        this.operation = owner;
        this.items = items;
    }

    @Override
    public Promise<List<Attachment>> apply(Map<String, Boolean> hiddenMap)
    {
        for (Attachment summary : items) {

            String id = summary.getId();
            if(hiddenMap.containsKey(id)) {
                boolean isHidden = hiddenMap.get(id);
                if (isHidden) {
                    // A locked case is not flagged hidden here. Instead, if its id passes
                    // CursorHelper.isValidId, its stored hidden flag is reset to false through a
                    // CaseHiddenWriter transaction.
                    if (summary.isLocked()) {
                        if (CursorHelper.isValidId(summary.getId())) {
                            // This cast is reached only with a non-null repo, because
                            // FeedsFetchFunction builds this function only then. The transaction's
                            // returned value is not used, so the returned list does not wait for
                            // the write.
                            ComponentModule store = (ComponentModule) operation.getOperation().repo;
                            TransactionTask.Builder transaction = new TransactionTask.Builder();
                            CaseHiddenWriter writer = new CaseHiddenWriter(summary.getId(), false);
                            transaction.operations.add(writer);
                            transaction.execute(store.dependency);
                        }
                    } else {
                        summary.setHiddenFlag(true);
                    }
                } else {
                    summary.setHiddenFlag(false);
                }
            }
        }

        return SettablePromise.completedWith(items);
    }
}
