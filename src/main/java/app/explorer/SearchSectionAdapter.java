/*
 * Builds the search suggestion screen as a sequence of sections. Recent searches are read from the
 * database in descending id order, and popular searches come from a string array resource. It also
 * serves as the host for the suggestion and show-all sections, whose click code casts the host
 * back to this class to reach its listener and items.
 */
package app.explorer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import app.recycler.sections.AdapterGroup;
public class SearchSectionAdapter extends AdapterGroup implements SearchSuggestionAdapter.Host, ShowAllAdapter.Host {
    public List<WineSearchHistory> historyItems;
    public String[] popularTerms;
    public final Listener listener;

    public interface Listener {
        void trackEvent(String text, String section);
    }

    public SearchSectionAdapter(Listener listener) {
        this.popularTerms = CoreApplication.instance.getResources().getStringArray(R.array.search_popular_searches);

        // The history query runs synchronously inside the constructor.
        QueryBuilder<WineSearchHistory> queryBuilder = WineDatabaseHelper.getWineSearchHistoryDao().queryBuilder();
        queryBuilder.orderDesc(WineSearchHistoryDao.Properties.Id);
        historyItems = queryBuilder.list();
        this.listener = listener;
        // With history the items are title, history suggestions, show-all, popular title and
        // popular suggestions, at indices 0 to 4. Without history, only the popular title and
        // suggestions are added.
        if(historyItems.size() > 0){
            items.add(new SortFilterTitleAdapter(this, R.string.recent_searches));
            items.add(new SearchSuggestionAdapter(this, this, historyItems, Integer.valueOf(R.drawable.search_ic_history_black_24dp)));
            items.add(new ShowAllAdapter(this, this));
        }
        items.add(new SortFilterTitleAdapter(this, R.string.popular_searches));
        items.add(new SearchSuggestionAdapter(this, this, popularTerms, Integer.valueOf(R.drawable.search_ic_search_black_24dp)));
        // More than three entries means the history sections were added, so index 2 is the
        // ShowAllAdapter; setting expanded makes its row visible.
        if(historyItems.size() > 3){
            ((ShowAllAdapter) items.get(2)).expanded = true;
        }

    }
}
