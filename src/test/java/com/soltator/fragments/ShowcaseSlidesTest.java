/*
 * Opens the welcome screen, follows its showcase button and pages to the showcase's last slide. It
 * then checks that the slide's email button starts the account creation screen for a result with
 * request code 11. Each step turns the intent that the previous screen recorded into a real
 * activity.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.OOTB2;
import com.soltator.activities.ProductShowcaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The showcase's last slide (ContinueAccountBaseSlide), which leads a new user to sign up with an email. */
public class ShowcaseSlidesTest extends StandInTest {

    @Test
    public void theLastSlidesContinueWithEmailOpensTheSignUp() throws Exception {
        // The Facebook provider is registered under the app's authority so the Facebook SDK is
        // initialised. The database latch must open within 20 seconds before any screen reads the
        // database.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // The welcome's "see how it works" opens the showcase.
        OOTB2 welcome = Robolectric.buildActivity(OOTB2.class, new Intent(RuntimeEnvironment.getApplication(), OOTB2.class)).setup().get();
        welcome.findViewById(R.id.seehowitwork).performClick();
        // The welcome starts the showcase for a result, so the intent is taken from the
        // started-for-result record.
        Intent intent = shadowOf(welcome).getNextStartedActivityForResult().intent;
        ProductShowcaseActivity showcase = Robolectric.buildActivity(ProductShowcaseActivity.class, intent).setup().get();

        int last = showcase.viewPager.getAdapter().getCount() - 1;
        showcase.viewPager.setCurrentItem(last, false);
        Fragment slide = await(() -> {
            // Asks the adapter for the last position's fragment. The lambda returns it only once
            // it is resumed and has a view, so await polls until the slide is on screen.
            Fragment f = (Fragment) showcase.viewPager.getAdapter().instantiateItem(showcase.viewPager, last);
            return f.isResumed() && f.getView() != null ? f : null;
        });
        assertTrue(slide instanceof ContinueAccountBaseSlide);
        slide.getView().findViewById(R.id.continue_with_email).performClick();
        ShadowActivity.IntentForResult signUp = shadowOf(showcase).getNextStartedActivityForResult();
        assertEquals(CreateNewAccountActivity.class.getName(), signUp.intent.getComponent().getClassName());
        assertEquals(11, signUp.requestCode);
    }
}
