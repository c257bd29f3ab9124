package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.SearchWineActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The search screen's first tab: all wines, searched in the hosted wine index. */
public class SearchAllWinesTabTest extends StandInTest {

    /** The index that an earlier test stored goes: the seeded wines are searched again. */
    @Before
    public void removeStoredIndex() throws Exception {
        remove("1/indexes/WINES_prod");
    }

    /** The search screen as the explore tab's search click opens it, searched for the query: its all-wines tab. */
    private static SearchAllSoltatorFragment searchAllWinesFor(String query) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.SearchWineActivity").putExtra("from", "GarvoDexFragment");
        SearchWineActivity search = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();
        SearchAllSoltatorFragment all = await(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchAllSoltatorFragment && f.isResumed()) {
                    return (SearchAllSoltatorFragment) f;
                }
            }
            return null;
        });
        search.searchView.getSearchEditText().setText(query);
        search.searchView.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return all;
    }

    @Test
    public void aSearchListsTheWinesItFinds() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        d.c.a.a.e.host = api.baseUrl();
        SearchAllSoltatorFragment all = searchAllWinesFor("Merlot");
        await(() -> {
            layout(1920, all.recyclerView);
            return all.recyclerView.isShown() && texts(all.recyclerView).contains("Merlot|") ? true : null;
        });
        assertTrue(texts(all.recyclerView), texts(all.recyclerView).contains("Château Lune"));
    }

    @Test
    public void aFurtherPageOfWinesComesInAsNewRows() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        d.c.a.a.e.host = api.baseUrl();
        // Twelve wines match: one page of ten, then a further page of two.
        StringBuilder wines = new StringBuilder("[");
        for (int id = 1; id <= 12; id++) {
            wines.append(id > 1 ? "," : "").append("{\"objectID\": \"").append(id).append("\", \"id\": ").append(id)
                    .append(", \"name\": \"Syrah ").append(id).append("\", \"type_id\": 1, \"vintages\": []}");
        }
        store("1/indexes/WINES_prod", wines.append("]").toString());
        SearchAllSoltatorFragment all = searchAllWinesFor("Syrah");
        // The rows that the list's notifications account for, from the first page on.
        int[] rows = {-1};
        await(() -> {
            if (rows[0] < 0 && all.adapter != null) {
                rows[0] = all.adapter.getItemCount();
                all.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override public void onItemRangeInserted(int positionStart, int itemCount) { rows[0] += itemCount; }
                    @Override public void onItemRangeRemoved(int positionStart, int itemCount) { rows[0] -= itemCount; }
                });
            }
            // Showing the end of the list loads the further page.
            layout(4000, all.recyclerView);
            return texts(all.recyclerView).contains("Syrah 12|") ? true : null;
        });
        assertEquals(12, all.adapter.getItemCount());
        assertEquals(12, rows[0]);
    }
}
