/*
 * Marks each case in a list using a map of last read times keyed by case id. The verdict of
 * ReadStatusFunction.isNewFromOther is stored through setDeleted. The items are changed in place,
 * and the same list is returned in a completed promise.
 */
package app.offline.loaders;

import app.cache.json.DateConstants;
import app.future.Promise;
import app.future.SettablePromise;
import app.future.function.ResultMapper;
import d.a.a.b.a.model.Attachment;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FeedTimeUpdateFunction implements ResultMapper<Map<String, Date>, Promise<List<Attachment>>>
{
    public final GetCaseListOperation.ReadStatusFunction operation;
    public final List<Attachment> items;


    public FeedTimeUpdateFunction(GetCaseListOperation.ReadStatusFunction owner, List<Attachment> items) {
        this.operation = owner;
        this.items = items;
    }


    @Override
    public Promise<List<Attachment>> apply(Map<String, Date> feedLastTimeMap)
    {
        for (Attachment summary : items) {

            String id = summary.getId();
            if(feedLastTimeMap.containsKey(id)) {
                Date lastOpen = feedLastTimeMap.get(id);
                summary.setDeleted(operation.isNewFromOther(summary, lastOpen));
            } else {
                Date lastFeedTime = (DateConstants.DEFAULT_DATE);
                summary.setDeleted(operation.isNewFromOther(summary, lastFeedTime));
            }
        }

        return SettablePromise.completedWith(items);
    }
}
