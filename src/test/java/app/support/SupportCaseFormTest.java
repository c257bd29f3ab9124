package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.HowToImproveDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.StandInTest;

/** Contact support: the how-to-improve dialog opens the help desk's case form with the user's details. */
public class SupportCaseFormTest extends StandInTest {

    @Test
    public void contactOpensTheCaseFormFilledForTheSignedInUser() throws Exception {
        signInAsGuest();
        addBrowser();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new HowToImproveDialogFragment().show(main.getSupportFragmentManager(), "HowToImproveDialog");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent form = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals(Intent.ACTION_VIEW, form.getAction());
        Uri uri = form.getData();
        assertEquals("https://community.example/support", uri.buildUpon().clearQuery().build().toString());
        assertEquals("New_App_Form_Case", uri.getQueryParameter("action"));
        assertEquals("App-Form", uri.getQueryParameter("Case_Origin__c"));
        assertEquals("https://user-admin.acme.example/users/" + CoreApplication.getCurrentUserId(),
                uri.getQueryParameter("Link_To_User_Admin__c"));
        // A case form sends no chat fields.
        assertNull(uri.getQueryParameter("Subject"));
    }

    /** A browser that opens https pages, so that the case form's page resolves. */
    public static void addBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
