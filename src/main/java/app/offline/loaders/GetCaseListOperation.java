/*
 * Loads the case list from the local store or the network and annotates each case before returning
 * it. Both paths end in the same chain. First, ReadStatusFunction queries last read times and
 * marks cases that have newer posts from other users. Then FeedsFetchFunction queries cached
 * hidden flags. Both inner functions read the outer repo and currentUser, and they skip their
 * lookups when repo is null. The save path writes the list with CaseSummaryListWriter.
 */
package app.offline.loaders;

import app.cache.cases.CaseHiddenQuery;
import app.cache.cases.CaseLastReadQuery;
import app.cache.cases.CaseListQuery;
import app.cache.cases.CaseSummaryListWriter;
import app.cache.cases.ComponentSpec;
import app.cache.cases.ComponentModule;
import app.casemodel.CaseKey;
import app.checkout.util.ErrorReporter;
import app.checkout.util.ServiceCall;
import app.community.model.CaseQueryResult;
import app.database2.QueryTask;
import app.database2.TransactionTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.future.function.ResultMapper;
import d.a.a.b.a.model.Attachment;
import app.net.wrap.RequestHolder;
import d.a.a.b.a.e.listviews.ListViewRepository;
import app.offline.remote.CaseListHandler;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.impl.LinkItem;
import app.util.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;

import java.util.Date;
import java.util.List;

/**
 * Case list operation
 */
public class GetCaseListOperation extends CachedRepositoryOperation<LinkItem, List<Attachment>> {

    /**
     * Supplies the current user's id through getUserId. isNewFromOther compares that id with each
     * case's CaseKey type.
     */
    public final ErrorReporter currentUser;


    public GetCaseListOperation(LinkItem subject, ComponentSpec repository, ListViewRepository requester, ErrorReporter authManager) {
        super(subject, repository, requester);
        currentUser = authManager;
    }


    @Override
    public Promise<List<Attachment>> executeOnline(ComponentSpec repository, LinkItem subject) {
        // The repository must be a ComponentModule, or this cast throws ClassCastException.
        ComponentModule store = (ComponentModule) repository;
        QueryTask.Builder queryTask = new QueryTask.Builder<>();
        CaseListQuery query = new CaseListQuery();
        queryTask.queries.add(query);
        // The cached promise is cast to SettablePromise so FlatMapPromise can chain it. Each stage
        // returns a promise that the next stage waits on.
        Promise cached = queryTask.execute(store.dependency);
        ReadStatusFunction readStatus = new ReadStatusFunction();
        SettablePromise.FlatMapPromise withReadStatus = new SettablePromise.FlatMapPromise<>((SettablePromise) cached, readStatus);
        FeedsFetchFunction feedsFetch = new FeedsFetchFunction();
        return new SettablePromise.FlatMapPromise<>(withReadStatus, feedsFetch);
    }

    @Override
    public Promise<List<Attachment>> buildOnlineRequest(ListViewRepository connectivityChecker, LinkItem subject) {
        OfflineClient client = connectivityChecker.httpService;
        HttpUrl.Builder urlBuilder = client.dataUrl().newBuilder();
        urlBuilder.addPathSegment("query");
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        // subject.url is inserted verbatim after "from Case", so a value such as "Where Status =
        // 'New'" yields "... from Case Where Status = 'New'". The subquery keeps only the newest
        // TextPost feed item per case.
        queryBuilder.addQueryParameter("q",
                String.format("Select Case.Id, Case.CaseNumber, Case.Subject, Case.LastModifiedDate, Case.CreatedDate, (Select CaseFeed.Body, CaseFeed.CreatedById, CaseFeed.LastModifiedDate, CaseFeed.IsRichText from Case.Feeds where Type='TextPost' Order By CaseFeed.LastModifiedDate DESC limit 1) from Case %s",
                subject.url));
        Request request = AppUtils.buildGetRequest(client, queryBuilder.build());
        ServiceCall call = ServiceCall.create(client.httpClient, new RequestHolder(request), CaseQueryResult.class, client.serializer);
        Promise response = client.dispatcher.execute(call);
        CaseListHandler handler = new CaseListHandler(client);
        // CaseListHandler maps the CaseQueryResult into the attachment list, which then passes
        // through the same read-status and hidden-flag stages as the cache path.
        SettablePromise.MapPromise cases = new SettablePromise.MapPromise<>((SettablePromise) response, handler);
        ReadStatusFunction readStatus = new ReadStatusFunction();
        SettablePromise.FlatMapPromise withReadStatus = new SettablePromise.FlatMapPromise<>(cases, readStatus);
        FeedsFetchFunction feedsFetch = new FeedsFetchFunction();
        return new SettablePromise.FlatMapPromise<>(withReadStatus, feedsFetch);
    }


    @Override
    public Promise<Void> executeOnlineWithValue(ComponentSpec repository, LinkItem subject, List<Attachment> value) {
        ComponentModule store = (ComponentModule) repository;
        TransactionTask.Builder transaction = new TransactionTask.Builder();
        // The writer receives the list exactly as passed in, and the subject is not used when
        // saving.
        CaseSummaryListWriter writer = new CaseSummaryListWriter(value);
        transaction.operations.add(writer);
        return transaction.execute(store.dependency);
    }


    @Override
    public String offlineErrorMessage() {
        return "Cannot Get Case List, Offline";
    }

    /**
     * Loads the last read times of the cases and marks the cases with unread feed posts
     */
    public class ReadStatusFunction implements ResultMapper<List<Attachment>, Promise<List<Attachment>>>
    {
        public ReadStatusFunction() { }

        /**
         * True if the latest feed post is newer than the last read time and was written by someone other than the current user
         */
        public boolean isNewFromOther(Attachment itemStatus, Date lastReadTime)
        {

            boolean result = false;
            // getParent must return a CaseKey, or this cast throws ClassCastException. Its date is
            // compared with lastReadTime, and its type with the current user's id.
            CaseKey ct = (CaseKey) itemStatus.getParent();

            // Example: with date later than lastReadTime, type "u2" and current user "u1", the
            // result is true. With type "u1", a null or empty type, or a date not after
            // lastReadTime, it stays false.
            if (ct != null && ct.date != null && ct.date.after(lastReadTime)) {
                String latestUser = ct.type;
                if (latestUser != null && !latestUser.isEmpty()) {
                    result = !currentUser.getUserId().equals(latestUser);
                }
            }
            return result;
        }

        @Override
        public Promise<List<Attachment>> apply(List<Attachment> items) {
                // With no repository the list loaded so far is passed on unmarked.
                if (repo == null) {
                    return SettablePromise.completedWith(items);
                } else {
                    // The cast relies on repo being a ComponentModule. CaseLastReadQuery yields
                    // the map of last read times that FeedTimeUpdateFunction applies to these
                    // items.
                    ComponentModule store = (ComponentModule) repo;
                    QueryTask.Builder queryTask = new QueryTask.Builder<>();
                    queryTask.queries.add(new CaseLastReadQuery());
                    Promise lastReadTimes = queryTask.execute(store.dependency);
                    return new SettablePromise.FlatMapPromise<>((SettablePromise) lastReadTimes, new FeedTimeUpdateFunction(this, items));
                }
        }
    }


    /**
     * Loads the hidden flags of the cases and applies them to the list
     */
    public class FeedsFetchFunction implements ResultMapper<List<Attachment>, Promise<List<Attachment>>> {
        @Override
        public Promise<List<Attachment>> apply(List<Attachment> items) {
            // With no repository the incoming list is passed on unchanged.
            if(repo == null){
                return SettablePromise.completedWith(items);
            } else {
                // Cached hidden flags from CaseHiddenQuery are applied by FeedUpdateFunction,
                // which also receives this function so it can reach the outer repo.
                ComponentModule store = (ComponentModule) repo;
                QueryTask.Builder queryTask = new QueryTask.Builder<>();
                queryTask.queries.add(new CaseHiddenQuery());
                Promise hiddenFlags = queryTask.execute(store.dependency);
                return new SettablePromise.FlatMapPromise<>((SettablePromise) hiddenFlags, new FeedUpdateFunction(this, items));
            }

        }

        /**
         * Gives FeedUpdateFunction access to the enclosing operation, whose repo it uses to write
         * cleared hidden flags.
         */
        GetCaseListOperation getOperation() {
            return GetCaseListOperation.this;
        }
    }
}
