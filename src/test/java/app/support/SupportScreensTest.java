/*
 * Builds two of the Salesforce UI's screens on a plain MainActivity host, without the knowledge
 * service running. KnowledgeActivity is started from an intent with no extras; it must reach
 * RESUMED with its fragment container, and back must finish it. SalesforceProgressDialogFragment
 * is given string resource ids as arguments; it must show a non-cancelable dialog whose title and
 * message views display those strings.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.salesforce.android.cases.ui.internal.features.shared.SalesforceProgressDialogFragment;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The help desk's screens that open without the knowledge service. */
public class SupportScreensTest extends StandInTest {

    @Test
    public void knowledgeActivityOpensFromTheControllersIntentAndBackClosesItWithoutAController() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent carries no extras, so the activity has to come up without any controller or
        // configuration passed in.
        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class, new Intent(main, KnowledgeActivity.class))
                .setup().get();
        assertEquals(Lifecycle.State.RESUMED, knowledge.getLifecycle().getCurrentState());
        assertNotNull(knowledge.findViewById(R.id.knowledge_fragment_container));

        knowledge.onBackPressed();
        assertTrue(knowledge.isFinishing());
    }

    @Test
    public void progressDialogShowsItsTitleAndMessageAndCannotBeCancelled() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SalesforceProgressDialogFragment progress = new SalesforceProgressDialogFragment();
        Bundle args = new Bundle();
        // The "title" and "message" arguments hold string resource ids, not text, and the fragment
        // resolves them into the views checked below.
        args.putInt("title", R.string.contact);
        args.putInt("message", R.string.tell_us_improve_message);
        progress.setArguments(args);
        progress.show(main.getSupportFragmentManager(), "progress");
        // show only commits a fragment transaction; running the queued UI tasks creates the dialog
        // and its view before they are read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        assertTrue(progress.getDialog().isShowing());
        assertFalse(progress.isCancelable());
        assertEquals(main.getString(R.string.contact), ((TextView) progress.getView().findViewById(R.id.progress_title)).getText().toString());
        assertEquals(main.getString(R.string.tell_us_improve_message),
                ((TextView) progress.getView().findViewById(R.id.progress_message)).getText().toString());
    }
}
