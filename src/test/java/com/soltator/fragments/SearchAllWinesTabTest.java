/*
 * Runs a search on the first tab of the search screen and checks that the list shows a wine it
 * found. The screen is started with the intent the explore tab builds. The test types "Merlot",
 * fires the keyboard's search action, and waits for the tab's list to fill.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.soltator.activities.SearchWineActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The search screen's first tab: all wines, searched in the hosted wine index. */
public class SearchAllWinesTabTest extends StandInTest {

    @Test
    public void aSearchListsTheWinesItFinds() throws Exception {
        // The result rows load images through Picasso, whose provider has to be set up before the
        // screen builds them.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // Set before the activity is built, so every read of it during setup and the search sees
        // api's base URL.
        d.c.a.a.e.host = api.baseUrl();
        // As the explore tab's search click builds it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.SearchWineActivity").putExtra("from", "GarvoDexFragment");
        SearchWineActivity search = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();
        // The lambda returns only the resumed all-wines tab, and null while it is not yet resumed.
        SearchAllSoltatorFragment all = await(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchAllSoltatorFragment && f.isResumed()) {
                    return (SearchAllSoltatorFragment) f;
                }
            }
            return null;
        });
        search.searchView.getSearchEditText().setText("Merlot");
        // The search is fired through the editor action, the same path the keyboard's search key
        // takes, not by typing alone.
        search.searchView.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> {
            // Layout runs again on every try: rows are bound only after the results arrive and the
            // list has a size, here 1920.
            layout(1920, all.recyclerView);
            return all.recyclerView.isShown() && texts(all.recyclerView).contains("Merlot|") ? true : null;
        });
        // Passing the collected texts as the message shows what the list held if the wine is
        // missing.
        assertTrue(texts(all.recyclerView), texts(all.recyclerView).contains("Château Lune"));
    }
}
