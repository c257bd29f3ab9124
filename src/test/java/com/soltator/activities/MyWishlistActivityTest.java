package com.soltator.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The user's wish list opens as the profile's wish list row opens it, with its list of wines. */
public class MyWishlistActivityTest extends StandInTest {

    @Test
    public void opensWithItsWineList() throws Exception {
        signInAsGuest();
        MyWishlistActivity screen = Robolectric.buildActivity(MyWishlistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWishlistActivity.class)).setup().get();
        assertNotNull(screen.listFragment);
        assertTrue(screen.listFragment.isResumed() && screen.listFragment.getView() != null);
    }
}
