/*
 * Opens the main screen on its third tab, then waits for the feed fragment and for the activity
 * with id 502 to reach its adapter. It binds that one item's row by hand, and the row's texts must
 * name the user, the vintage and the note. The test therefore checks binding without relying on
 * how the RecyclerView lays out.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.ActivityItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The friends' feed tab lists the activities that the API holds. */
public class HomeFeedFragmentTest extends StandInTest {

    @Test
    public void theFeedTabListsTheLoadedActivities() throws Exception {
        // Android creates the manifest's providers before the application: Picasso's hands it the context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        signInAsGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Index 2 is the feed tab, and its fragment is awaited from the pager after selection.
        main.tabLayout.getTabAt(2).select();
        HomeFeedFragment feed = (HomeFeedFragment) await(() -> main.pagerAdapter.getFragment(2));
        RecyclerView list = feed.recyclerView;
        ActivityItem shown = await(() -> {
            for (ActivityItem item : feed.adapter.getAllItems()) {
                // The adapter's list may hold null entries, so each one is checked before its id
                // is read.
                if (item != null && item.id == 502) {
                    return item;
                }
            }
            return null;
        });
        // The row that the list binds for it shows who rated which wine, and the note.
        int position = feed.adapter.getAllItems().indexOf(shown);
        // A holder is created for the item's own view type and bound directly, so its content is
        // checked even if the row is off screen.
        RecyclerView.ViewHolder row = feed.adapter.createViewHolder(list, feed.adapter.getItemViewType(position));
        feed.adapter.bindViewHolder(row, position);
        String shownTexts = texts(row.itemView);
        assertTrue(shownTexts, shownTexts.contains("Ann Lee") && shownTexts.contains("Reserva Tinto 2015")
                && shownTexts.contains("Ripe cherry, long finish."));
    }
}
