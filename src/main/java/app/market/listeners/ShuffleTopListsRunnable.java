/*
 * Saves fetched top lists, reads back the stored rows whose ids match the fetched ones, shuffles
 * them, and posts them to the UI thread, where UpdateStyleListRunnable hands them to the style
 * page for display.
 */
package app.market.listeners;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShuffleTopListsRunnable implements Runnable {
    public final StylePageDetailActivity.TopListsCallback host;
    public final List topLists;

    public ShuffleTopListsRunnable(StylePageDetailActivity.TopListsCallback host, List topLists) {
        this.host = host;
        this.topLists = topLists;
    }

    @Override
    public void run() {
        CheckoutUtils.saveTopLists(topLists);
        List topListsDB;
        List ids = new ArrayList<>();
        for (TopListBackend topList : (List<TopListBackend>) topLists) {
            ids.add(topList.getId());
        }
        org.greenrobot.greendao.query.QueryBuilder topListQueryBuilder = WineDatabaseHelper.getTopListDao().queryBuilder();
        // The match is by id only, so the result holds one stored row per matching id regardless
        // of order or duplicates in the input, and ids with no stored row are simply absent.
        topListQueryBuilder.where(TopListDao.Properties.Id.in(ids), new org.greenrobot.greendao.query.WhereCondition[0]);
        topListsDB = topListQueryBuilder.list();
        // Shuffling reorders the query result in place, so each run can show the same lists in a
        // different random order.
        Collections.shuffle(topListsDB);
        host.activity.runOnUiThread(new UpdateStyleListRunnable(host, topListsDB));
    }
}
