/*
 * Opens another user's wishlist screen with only a user id and reads the WishlistFragment it hosts
 * through its pager adapter. User 77 is expected to have one wishlisted vintage (9101), and user
 * 78 none, in which case the list is hidden and the empty layout shows.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.soltator.profile.WishlistFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** Another user's wishlist, opened from their profile with their id. */
public class WishListedWinesActivityTest extends StandInTest {

    @Before
    public void startPicasso() {
        // No sign-in is needed here; only Picasso's provider is prepared for the wine images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void showsTheUsersWishlistedWines() throws Exception {
        WishlistFragment list = open(77L);
        // The adapter is null until the first load, so it is checked before its items to keep the
        // poll from throwing.
        await(() -> list.adapter != null && list.adapter.items.size() == 1 ? true : null);
        assertEquals(9101L, list.adapter.items.get(0).vintage.getId());
    }

    @Test
    public void showsTheEmptyViewWhenTheUserHasNone() throws Exception {
        WishlistFragment list = open(78L);
        // Waiting for the list to be hidden makes sure the load has ended before the empty
        // layout's visibility is checked.
        await(() -> list.recyclerView.getVisibility() == View.GONE ? true : null);
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    private static WishlistFragment open(long userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishListedWinesActivity.class).putExtra("arg_user_id", userId);
        WishListedWinesActivity screen = Robolectric.buildActivity(WishListedWinesActivity.class, intent).setup().get();
        // The pager adapter's fragment field can still be null right after setup, so await polls
        // until it holds the fragment and returns it.
        return await(() -> screen.pagerAdapter.wishlistFragment);
    }
}
