/*
 * Receives form values and turns them into a chat configuration, then checks agent availability
 * for it. onFields first adds each value as a pre-chat field unless a field of that name already
 * exists. It then builds a Case post-chat entry and a Contact entry linked to it from those
 * fields. It picks a button id for the site's country, and only when that id and the other
 * connection settings are all non-empty does it build the configuration, send the availability
 * request and hand the eventual result to OrderStatusCallback.
 */
package app.support;

import app.client.AgentClient;
import app.chat.api.AgentAvailability;
import app.chat.availability.response.AvailabilityStatusResponse;
import app.chat.availability.AvailabilityRetryHandler;
import app.chat.availability.AvailabilityConfig;
import app.chat.model.PostChatField;
import app.chat.field.PreChatField;
import app.chat.ChatConfiguration;
import app.future.SettablePromise;
import app.util.Arguments;

import android.app.Activity;
import android.text.TextUtils;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class CaseSubmitter
        implements SupportUtils.FieldsCallback {
    public final List fields;
    public final SupportUtils.SupportMarker params;

    public CaseSubmitter(List fields, SupportUtils.SupportMarker supportMarker) {
        this.fields = fields;
        this.params = supportMarker;
    }

    @Override
    public final void onFields(Map map) {
        // This is the list passed to the constructor, so fields added here stay in it for later
        // calls too.
        List fields = this.fields;
        SupportUtils.SupportMarker params = this.params;
        if (fields != null) {
            // Add every entry that is not already a pre-chat field
            ArrayList names = new ArrayList<>();
            for (PreChatField field : (List<PreChatField>) fields) {
                names.add(field.getName());
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // A value whose key matches an existing field name is left out, so existing
                // pre-chat fields win over map entries.
                if (!names.contains(entry.getKey())) {
                    fields.add(new PreChatField((String) entry.getKey(), entry.getValue(), true, (String) entry.getKey()));
                }
            }
        }
        // params must be a ChatSessionParams; any other marker type fails here with a
        // ClassCastException.
        ChatSessionParams sessionParams = (ChatSessionParams) params;
        SupportUtils.ChatCallback chat = sessionParams.chatParams;
        Activity context = sessionParams.activity;
        String label = sessionParams.sessionLabel;
        PostChatField.Builder caseBuilder = new PostChatField.Builder();
        caseBuilder.showOnCreate = true;
        caseBuilder.objectType = "Case";
        SupportUtils.addPrefilledFields(fields, caseBuilder, true);
        Pattern pattern = Arguments.pattern;
        caseBuilder.name = "Case";
        PostChatField caseField = new PostChatField(caseBuilder);
        PostChatField.Builder contactBuilder = new PostChatField.Builder();
        contactBuilder.showOnCreate = true;
        contactBuilder.objectType = "Contact";
        // The contact is linked to the case entry by its name and the ContactId field, so
        // caseField must be built first.
        contactBuilder.linkedEntityName = caseField.name;
        contactBuilder.linkedEntityField = "ContactId";
        SupportUtils.addPrefilledFields(fields, contactBuilder, false);
        contactBuilder.name = "Contact";
        PostChatField contact = new PostChatField(contactBuilder);
        String code = CoreApplication.instance.getWebsiteCountryCode().toLowerCase();
        // Only the code be is combined with the app key: be with key nl gives be_nl, while any
        // other code, such as de, is used as is.
        String s = "be".equals(code) ? code + "_" + CoreApplication.instance.getAppKey() : code;
        String buttonId = null;
        // A lookup error is swallowed, leaving buttonId null so the default entry below is used.
        try {
            buttonId = SupportUtils.COUNTRY_IDS.get(s);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(buttonId)) {
            // When neither lookup gives a non-empty id, the check below fails and nothing is sent.
            buttonId = SupportUtils.COUNTRY_IDS.get("");
        }
        if (!TextUtils.isEmpty(buttonId) && !TextUtils.isEmpty(SupportUtils.chatOrganizationId)
                && !TextUtils.isEmpty("YOUR_DEPLOYMENT_ID")
                && !TextUtils.isEmpty(SupportUtils.chatPod)) {
            ChatConfiguration.ChatConfigurationBuilder cb = new ChatConfiguration.ChatConfigurationBuilder(SupportUtils.chatOrganizationId,
                    "YOUR_DEPLOYMENT_ID", buttonId, SupportUtils.chatPod);
            cb.preChatFields = fields;
            // Contact comes before Case in the post-chat list.
            cb.postChatFields = Arrays.asList(new PostChatField[]{contact, caseField});
            Arguments.requireNotEmpty(cb.orgId, "Organization ID");
            Arguments.requireNotEmpty(cb.buttonId, "Button ID");
            Arguments.requireNotEmpty(cb.deploymentId, "Deployment ID");
            Arguments.requirePod(cb.visitorName);
            ChatConfiguration info = new ChatConfiguration(cb);
            AvailabilityConfig.AvailabilityConfigBuilder requestBuilder = new AvailabilityConfig.AvailabilityConfigBuilder();
            requestBuilder.chatInfo = info;
            AvailabilityConfig request = requestBuilder.build();
            SettablePromise availabilityPromise = new SettablePromise<>();
            // Only building the client and sending the request are guarded. If either throws, the
            // promise is replaced by one already completed with an Unknown status for the
            // configured visitor name, so the listener below still runs.
            try {
                AgentClient service = request.httpConfig.build();
                AvailabilityRetryHandler handler = new AvailabilityRetryHandler(request.chatInfo, availabilityPromise, request.request, service);
                SettablePromise call = (SettablePromise) service.send(request.request, AvailabilityStatusResponse.class);
                call.addResultListener(handler);
                call.addFailureListener(handler);
                call.addCompletionListener(handler);
            } catch (Exception e) {
                availabilityPromise = SettablePromise.completedWith(
                        new AvailabilityStatusResponse(AgentAvailability.Status.Unknown, request.chatInfo.visitorName, null));
            }
            // The listener is attached to availabilityPromise, not to the send call; the retry
            // handler was given that promise to complete.
            availabilityPromise.addResultListener(new OrderStatusCallback(chat, info, context, label));
        }
    }
}
