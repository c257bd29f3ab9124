/*
 * Opens RatedWinesActivity for another user's id and switches its pager to the second page. It
 * then waits for that page's TopRatedFragment to fill its list from the server. Finally it lays
 * the window out at 1080 by 1920 so the rows bind, and checks that a rated wine's name is among
 * the shown texts.
 */
package com.soltator.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.RatedWinesActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** Another user's rated wines, opened from their profile: the top-rated page lists the wines they rated. */
public class RatedWinesTest extends StandInTest {

    @Test
    public void theTopRatedPageListsTheUsersRatedWines() throws Exception {
        // Row images load through Picasso, whose provider must be set up by hand because
        // Robolectric starts none.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // As RatingsClickListener opens another user's ratings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatedWinesActivity.class).putExtra("arg_user_id", 77L);
        RatedWinesActivity rated = Robolectric.buildActivity(RatedWinesActivity.class, intent).setup().get();
        ((ViewPager) rated.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Runs the page change and its fragment transaction before the adapter's field is read.
        ShadowLooper.idleMainLooper();

        // topRatedSecond stays null until the second page's fragment exists, so await keeps
        // polling for it.
        TopRatedFragment top = await(() -> rated.pagerAdapter.topRatedSecond);
        assertEquals(TopRatedFragment.class, top.getClass());
        await(() -> top.adapter != null && top.adapter.getItemCount() > 0 ? true : null);
        View view = rated.getWindow().getDecorView();
        // Rows bind only after an exact measure and layout, and texts reads only bound views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        assertTrue(texts(top.getView()), texts(top.getView()).contains("Reserva Tinto"));
    }
}
