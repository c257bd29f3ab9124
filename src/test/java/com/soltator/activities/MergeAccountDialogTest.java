/*
 * Drives registration of a signed-in guest through to the merge dialog and checks the whole
 * combine path. The flow goes from `register.onShare` to the dialog fragment found by its tag,
 * then to a click on its first list row, and ends with `MainActivity` started under a new current
 * user. The test then reads back what the API was sent at `users/_merge`. Each step waits with
 * `await`, because the dialog, the next activity and the request all appear after background work.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.MergeAccountDialogFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** A guest who signs up with Google is asked what to do with the wines on the device. */
public class MergeAccountDialogTest extends StandInTest {

    @Test
    public void combiningKeepsTheDevicesWinesAndGoesOnToTheMainScreen() throws Exception {
        // The Facebook SDK is started by its content provider, as on a device, before any screen
        // that reads it is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        signInAsGuest();
        long guest = CoreApplication.getCurrentUserId();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        // As the Google sign-in hands its account on.
        CoreApplication.instance.getWineListPreferences().edit().putString("googleplus_user_id", "g-4711").apply();
        register.onShare("ann@example.com", "google-id-token");

        // The lambda yields null until the fragment is attached, so `await` keeps polling until
        // the dialog fragment exists.
        MergeAccountDialogFragment merge = await(() -> (MergeAccountDialogFragment) register.getSupportFragmentManager().findFragmentByTag(MergeAccountDialogFragment.TAG));
        // The token is read while the guest is still signed in, since the combine changes the
        // current user and the request must carry the guest's token.
        String guestToken = register.loginToken;
        ListView items = ((AlertDialog) await(merge::getDialog)).getListView();
        // The first row must be the combine option, so clicking position 0 below picks combine
        // rather than discard.
        assertEquals(register.getString(soltator.web.app.R.string.combine_with_account), items.getAdapter().getItem(0));
        items.performItemClick(items.getChildAt(0), 0, 0);

        Intent main = await(() -> shadowOf(register).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotEquals(guest, CoreApplication.getCurrentUserId());
        // The API was asked to combine the guest's wines (the token it signed in with) with the account.
        JsonObject asked;
        // The merge endpoint returns a JSON array of the requests it received; index 0 is the
        // first and only merge asked for in this test.
        try (InputStream in = new URL(api.baseUrl() + "users/_merge").openStream()) {
            asked = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray().get(0).getAsJsonObject();
        }
        assertEquals(guestToken, asked.get("access_token").getAsString());
        assertEquals("0", asked.get("discard").getAsString());
    }
}
