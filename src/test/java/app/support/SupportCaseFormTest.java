package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivity;
import com.salesforce.android.cases.ui.internal.features.casepublisher.CasePublisherActivity;
import com.salesforce.android.service.common.ui.views.SalesforceTextInputLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.HowToImproveDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.helpdesk.HelpDeskStandIn;
import standin.rest.StandInTest;

/** Contact support: the case form of the help desk, whose case reaches it with the user's details and then shows in the case list. */
public class SupportCaseFormTest extends StandInTest {

    /**
     * Shared by every test in the class, and nothing here clears its cases between tests, so the
     * second test compares against a count it reads first.
     */
    private static HelpDeskStandIn helpDesk;

    @BeforeClass
    public static void startHelpDesk() throws Exception {
        helpDesk = HelpDeskStandIn.start(0);
        SupportUtils.caseCommunityUrl = helpDesk.baseUrl();
    }

    @AfterClass
    public static void stopHelpDesk() {
        helpDesk.stop();
    }

    @Test
    public void aCaseTypedInTheFormReachesTheHelpDeskAndShowsInTheCaseList() throws Exception {
        // The guest sign-in supplies the current user id that the sent case's admin link is
        // checked against.
        signInAsGuest();
        CasePublisherActivity form = openCaseForm();
        type(form, "Subject", "The cork crumbled");
        type(form, "Description", "Bought through the app last week.");
        type(form, "SuppliedEmail", "guest@example.com");
        // Send is found by its visible label anywhere in the window's views.
        clickableWithText(form.getWindow().getDecorView(), "Send").performClick();

        // The help desk may hold cases from other tests, so the sent case is picked by its
        // subject. The lambda gives null until that case arrives, which keeps await waiting.
        JsonObject sent = await(() -> helpDesk.cases().stream()
                .filter(c -> c.get("Subject").getAsString().equals("The cork crumbled")).findFirst().orElse(null));
        assertEquals("The cork crumbled", sent.get("Subject").getAsString());
        assertEquals("guest@example.com", sent.get("SuppliedEmail").getAsString());
        // The form's values that the app adds: where the case comes from and who sent it.
        assertEquals("App-Form", sent.get("Case_Origin__c").getAsString());
        // The link ends in the signed-in user's id, so a user id of 42 gives a link ending in
        // /users/42.
        assertEquals("https://user-admin.acme.example/users/" + CoreApplication.getCurrentUserId(),
                sent.get("Link_To_User_Admin__c").getAsString());

        // The form gives way to the case list, which shows the case.
        Intent next = await(() -> shadowOf(form).getNextStartedActivity());
        // The form finishes itself once it has started the case list.
        assertTrue(form.isFinishing());
        // The list is built from the exact intent the form started, so it gets whatever extras the
        // form passed.
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, next).setup().get();
        await(() -> {
            // Laying out at 1600 on each try is what gives the recycler rows to read.
            layout(1600, list.view);
            return list.view.caseRecycler.isShown()
                    && texts(list.view.caseRecycler).contains("The cork crumbled|" + sent.get("CaseNumber").getAsString()) ? true : null;
        });
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefusedAndNothingIsSent() throws Exception {
        signInAsGuest();
        CasePublisherActivity form = openCaseForm();
        // Read before anything is sent, so cases from the other tests do not count.
        int casesBefore = helpDesk.cases().size();
        type(form, "Description", "No subject given.");
        type(form, "SuppliedEmail", "guest@example.com");
        clickableWithText(form.getWindow().getDecorView(), "Send").performClick();
        // Runs the posted main-thread work so that the field error is set before it is read.
        ShadowLooper.idleMainLooper();

        // Fields are looked up by the hash of their name, and the EditText's grandparent is the
        // input layout that carries the error text.
        SalesforceTextInputLayout subject = (SalesforceTextInputLayout) form.findViewById("Subject".hashCode()).getParent().getParent();
        assertEquals("Subject is required", String.valueOf(subject.getError()));
        assertFalse(form.isFinishing());
        Thread.sleep(500);
        assertEquals(casesBefore, helpDesk.cases().size());
    }

    @Test
    public void aCaseListLoadedWithoutTheCaseCacheReachesItsCaller() throws Exception {
        d.a.a.b.a.e.listviews.ListViewRepository.Builder connection = new d.a.a.b.a.e.listviews.ListViewRepository.Builder(
                RuntimeEnvironment.getApplication(), new app.support.sdk.cases.core.Dependencies());
        connection.httpService = new app.offline.remote.OfflineClient(okhttp3.HttpUrl.get(helpDesk.baseUrl()));
        // All the cases, read from the help desk alone, as a new case is sent.
        d.a.a.b.a.model.impl.LinkItem all = new d.a.a.b.a.model.impl.LinkItem(new d.a.a.b.a.model.impl.LinkItem.Builder(""));
        // With both flags off, the operation reads the help desk and writes nothing back to the
        // cache.
        all.useCache = false;
        all.saveToCache = false;
        app.offline.loaders.GetCaseListOperation operation = new app.offline.loaders.GetCaseListOperation(
                all, null, new d.a.a.b.a.e.listviews.ListViewRepository(connection), null);
        // subject.value is only filled once loading ends, which is what the await below waits on.
        operation.start();
        assertEquals(helpDesk.cases().size(), await(() -> operation.subject.value).size());
    }

    /** Opens the case form as the how-to-improve dialog's contact button does, with the help desk's fields. */
    private static CasePublisherActivity openCaseForm() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is shown over a freshly set-up main screen. Queued UI tasks are then run so
        // that it is on screen before its button is pressed.
        new HowToImproveDialogFragment().show(main.getSupportFragmentManager(), "HowToImproveDialog");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the form through the application, so the started intent is
        // taken from the application's shadow.
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CasePublisherActivity.class.getName(), intent.getComponent().getClassName());
        CasePublisherActivity form = Robolectric.buildActivity(CasePublisherActivity.class, intent).setup().get();
        // The return waits until the email field exists, the last field the tests type into.
        await(() -> form.findViewById("SuppliedEmail".hashCode()));
        return form;
    }

    /**
     * Fails with a ClassCastException if the field's view is not an EditText, and with a
     * NullPointerException if no view has that id.
     */
    private static void type(CasePublisherActivity form, String field, String text) {
        ((EditText) form.findViewById(field.hashCode())).setText(text);
    }
}
