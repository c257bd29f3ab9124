/*
 * Opens MainActivity's top-lists tab and reads the rows of TopListsFragment's ListView, whose
 * content comes from the API the test base answers. A signed-in guest whose profile_modified flag
 * is set gets chart rows: the first chart's name is checked, and a tap must start
 * TopListsDetailsActivity with the chart's id. A guest without the flag gets a prompt whose tap
 * starts RegisterActivity, and no chart row is shown.
 */
package app.toplists.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.fragments.TopListsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The top lists tab: the user's charts load from the API and a chart opens its list. */
public class TopChartsTest extends StandInTest {

    @Test
    public void showsTheChartsAndOpensTheTappedOne() throws Exception {
        signInAsGuest();
        // A user who has filled in the profile (the profile editor sets this) gets the charts of the region.
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
        ListView list = openTopListsTab();

        View chart = await(() -> shown(list, R.id.llForTopChartsItem));
        assertEquals("Top 25 Reds of the Year", ((TextView) list.findViewById(R.id.txtComputationalListName)).getText().toString());

        chart.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopListsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing TopListId extra fail the comparison instead of
        // throwing.
        assertEquals(31L, next.getLongExtra("TopListId", 0));
    }

    @Test
    public void aGuestIsAskedToRegister() throws Exception {
        signInAsGuest();
        ListView list = openTopListsTab();

        await(() -> shown(list, R.id.txtLetsDoIt)).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // A guest without the profile flag is only asked to register, so no chart row exists in
        // the list.
        assertNull(list.findViewById(R.id.llForTopChartsItem));
    }

    private static ListView openTopListsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 is selected and the main looper is idled so the pager creates the fragment and
        // its list before getFragment(0) is read.
        main.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        return ((TopListsFragment) main.pagerAdapter.getFragment(0)).listView;
    }

    /**
     * A ListView creates its child views only during layout. Measuring with 0, which is an
     * UNSPECIFIED spec, and laying out at 1080 by 1920 makes the rows exist before the id lookup.
     */
    private static View shown(ListView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewById(id);
    }
}
