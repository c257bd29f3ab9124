package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.salesforce.android.chat.core.internal.service.ChatService;
import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.chat.ChatConfiguration;
import app.chat.api.AgentAvailability;
import app.chat.availability.response.AvailabilityStatusResponse;
import standin.rest.StandInTest;

/** Start a chat: the help desk's availability answer routes to the chat (pre-chat form, then the feed) or to the case form. */
public class LiveChatStartTest extends StandInTest {

    @Test
    public void availableAgentsOpenThePreChatFormThatStartsTheChatWhenSentAndDropsItWhenClosed() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatConfiguration.ChatConfigurationBuilder builder =
                new ChatConfiguration.ChatConfigurationBuilder("00D000000000001", "5720000000000AB", "5730000000000CD", "pod.example");
        // As SupportUtils.openChatForm builds its email field.
        app.fields.TextField.TextFieldBuilder emailField = new app.fields.TextField.TextFieldBuilder();
        emailField.required = true;
        emailField.defaultValue = "ann@example.com";
        emailField.hints.add("Email");
        builder.preChatFields.add(emailField.build("Email", "Email"));
        ChatConfiguration config = new ChatConfiguration(builder);
        // The chat service that the sent form binds.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, ChatService.class).putExtra(ChatService.EXTRA_CONFIGURATION, config);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new android.content.ComponentName(app, ChatService.class),
                Robolectric.buildService(ChatService.class, bind).create().get().onBind(bind));

        OrderStatusCallback availability = new OrderStatusCallback(new ChatSetupHandler(), config, main, null);
        AvailabilityStatusResponse available = new AvailabilityStatusResponse(AgentAvailability.Status.Available, "pod.example", null);
        // A pre-chat form closed unsent drops the chat: no feed opens, and a new chat may start.
        availability.onResult(null, available);
        ActivityController<PreChatActivity> dropped = Robolectric.buildActivity(PreChatActivity.class, await(this::nextStartedActivity)).setup();
        dropped.get().onBackPressed();
        dropped.pause().stop().destroy();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertNull(nextStartedActivity());

        availability.onResult(null, available);
        Intent preChatIntent = await(this::nextStartedActivity);
        assertEquals(PreChatActivity.class.getName(), preChatIntent.getComponent().getClassName());

        // The form shows the pre-chat field, prefilled; what the visitor types is what is sent.
        ActivityController<PreChatActivity> preChat = Robolectric.buildActivity(PreChatActivity.class, preChatIntent).setup();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) preChat.get().findViewById(android.R.id.content)).getChildAt(0);
        EditText email = (EditText) form.getChildAt(0);
        assertEquals("ann@example.com", email.getText().toString());
        email.setText("bob@example.com");
        ((Button) form.getChildAt(1)).performClick();
        assertTrue(preChat.get().isFinishing());
        preChat.pause().stop().destroy();
        assertEquals("bob@example.com", config.preChatFields.get(0).value);

        Intent feedIntent = await(this::nextStartedActivity);
        assertEquals(ChatFeedActivity.class.getName(), feedIntent.getComponent().getClassName());
        ActivityController<ChatFeedActivity> feed = Robolectric.buildActivity(ChatFeedActivity.class, feedIntent).setup();
        assertEquals(Lifecycle.State.RESUMED, feed.get().getLifecycle().getCurrentState());
        // Leaving the feed ends the chat, so that the next one may start.
        feed.get().finish();
        feed.pause().stop().destroy();
        await(() -> chat.foreground.ChatConnection.isBound ? null : Boolean.TRUE);
    }

    @Test
    public void noAgentsFallsBackToTheCaseFormForTheOrder() throws Exception {
        SupportCaseFormTest.addBrowser();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatConfiguration config = new ChatConfiguration(
                new ChatConfiguration.ChatConfigurationBuilder("ORG", "DEPLOYMENT", "BUTTON_ID_US", "pod.example"));

        new OrderStatusCallback(new ChatSetupHandler(), config, main, "77")
                .onResult(null, new AvailabilityStatusResponse(AgentAvailability.Status.NoAgentsAvailable, "pod.example", null));
        Intent form = await(this::nextStartedActivity);
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals("https://www.acme.example/qa-dashboard/orders/77", form.getData().getQueryParameter("Link_To_Qa_Dashboard__c"));
    }

    private Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
