package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.RedirectActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The list fragments of the wine screens, hosted as the app hosts them, load through the API. */
public class ListFragmentsTest extends StandInTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void theWineryShowsItsRedWinesOnceSynced() throws Exception {
        signInAsGuest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineryDetailsActivity.class).putExtra("winery_id", 81L);
        WineryDetailsActivity winery = Robolectric.buildActivity(WineryDetailsActivity.class, intent).setup().get();
        await(() -> winery.viewFlipper.getDisplayedChild() == 1 ? true : null);
        WineryListFragment reds = await(() -> winery.redWinesFragment != null && winery.redWinesFragment.getView() != null ? winery.redWinesFragment : null);
        await(() -> reds.adapter.getGroupCount() > 0 ? true : null);
        View list = reds.getView();
        layout(list);
        assertTrue(texts(list), texts(list).contains("Reserva Tinto"));
    }

    @Test
    public void aTopListShowsItsRankedWines() throws Exception {
        signInAsGuest();
        // A pushed link to a top list that isn't stored yet: the redirect fetches it, then opens it.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RedirectActivity.class).putExtra("list_id", "31");
        Robolectric.buildActivity(RedirectActivity.class, link).setup();
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(TopListsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TopListsDetailsActivity details = Robolectric.buildActivity(TopListsDetailsActivity.class, intent).setup().get();
        TopListsDetailsFragment fragment = details.topListFragment;
        await(() -> fragment.viewFlipper.getDisplayedChild() == 1 ? true : null);
        layout(details.getWindow().getDecorView());
        assertTrue(texts(fragment.getView()), texts(fragment.getView()).contains("Reserva Tinto"));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
