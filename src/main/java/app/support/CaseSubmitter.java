package app.support;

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

/**
 * Merges the given values into the pre-chat fields, builds Case and Contact records, checks agent
 * availability, and then reports the result.
 */
public final class CaseSubmitter
        implements SupportUtils.FieldsCallback {
    public final List fields;
    public final SupportUtils.SupportMarker params;

    public CaseSubmitter(List l, SupportUtils.SupportMarker supportMarker) {
        this.fields = l;
        this.params = supportMarker;
    }

    @Override
    public final void onFields(Map m) {
        List fields = this.fields;
        SupportUtils.SupportMarker params = this.params;
        // With null fields nothing is merged, and null is passed on to the record builders.
        if (fields != null) {
            // Add every entry that is not already a pre-chat field
            ArrayList names = new ArrayList<>();
            for (d.a.a.a.b.o.i_2 field : (List<d.a.a.a.b.o.i_2>) fields) {
                names.add(field.a);
            }
            for (Map.Entry e : (Set<Map.Entry>) m.entrySet()) {
                // A key that is already a pre-chat field keeps its existing value and is not added
                // twice.
                if (!names.contains(e.getKey())) {
                    fields.add(new d.a.a.a.b.o.i_2((String) e.getKey(), e.getValue(), true, (String) e.getKey()));
                }
            }
        }
        ChatSessionParams sessionParams = (ChatSessionParams) params;
        SupportUtils.ChatCallback chat = sessionParams.chatParams;
        Activity context = sessionParams.activity;
        String label = sessionParams.sessionLabel;
        d.a.a.a.b.o.c.a_2 caseBuilder = new d.a.a.a.b.o.c.a_2();
        caseBuilder.c = true;
        caseBuilder.d = "Case";
        SupportUtils.addPrefilledFields(fields, caseBuilder, true);
        Pattern pattern = Arguments.pattern;
        caseBuilder.a = "Case";
        d.a.a.a.b.o.c case1 = new d.a.a.a.b.o.c(caseBuilder);
        d.a.a.a.b.o.c.a_2 contactBuilder = new d.a.a.a.b.o.c.a_2();
        contactBuilder.c = true;
        contactBuilder.d = "Contact";
        // The contact is linked to the case through ContactId.
        contactBuilder.e = case1.a;
        contactBuilder.f = "ContactId";
        SupportUtils.addPrefilledFields(fields, contactBuilder, false);
        contactBuilder.a = "Contact";
        d.a.a.a.b.o.c contact = new d.a.a.a.b.o.c(contactBuilder);
        String code = CoreApplication.instance.getWebsiteCountryCode().toLowerCase();
        // For Belgium the app key is appended, so "be" with key K looks up "be_K".
        String s = "be".equals(code) ? code + "_" + CoreApplication.instance.getAppKey() : code;
        String buttonId = null;
        try {
            buttonId = SupportUtils.COUNTRY_IDS.get(s);
        } catch (Exception ignored) {
        }
        // An unknown country falls back to the entry for the empty key.
        if (TextUtils.isEmpty(buttonId)) {
            buttonId = SupportUtils.COUNTRY_IDS.get("");
        }
        // The availability check runs only when a button id is found; otherwise nothing is
        // reported.
        if (!TextUtils.isEmpty(buttonId) && !TextUtils.isEmpty("YOUR_ORGANIZATION_ID")
                && !TextUtils.isEmpty("YOUR_DEPLOYMENT_ID")
                && !TextUtils.isEmpty("d.la2-c2-ia2.salesforceliveagent.com")) {
            d.a.a.a.b.d_2.b cb = new d.a.a.a.b.d_2.b("YOUR_ORGANIZATION_ID", buttonId, "YOUR_DEPLOYMENT_ID",
                    "d.la2-c2-ia2.salesforceliveagent.com");
            cb.e = fields;
            cb.f = Arrays.asList(new d.a.a.a.b.o.c[]{contact, case1});
            Arguments.requireNotEmpty(cb.a, "Organization ID");
            Arguments.requireNotEmpty(cb.b, "Button ID");
            Arguments.requireNotEmpty(cb.c, "Deployment ID");
            Arguments.requirePod(cb.d);
            d.a.a.a.b.d_2 info = new d.a.a.a.b.d_2(cb, null);
            d.a.a.a.b.n.a.a_2.b requestBuilder = new d.a.a.a.b.n.a.a_2.b();
            requestBuilder.a = info;
            d.a.a.a.b.n.a.a_2 request = requestBuilder.a();
            SettablePromise availabilityPromise = new SettablePromise<>();
            try {
                d.a.a.f.a.d.a_2 service = request.a.a();
                d.a.a.a.b.n.a.c handler = new d.a.a.a.b.n.a.c(request.b, availabilityPromise, request.c, service);
                SettablePromise call = (SettablePromise) service.b(request.c, d.a.a.a.b.n.a.d.a_2.class);
                call.addResultListener(handler);
                call.addFailureListener(handler);
                call.addCompletionListener(handler);
            } catch (Exception e) {
                availabilityPromise = SettablePromise.completedWith(
                        new d.a.a.a.b.n.a.d.a_2(d.a.a.a.b.o.a_2.a_3.Unknown, request.b.g, null));
            }
            availabilityPromise.addResultListener(new OrderStatusCallback(chat, info, context, label));
        }
    }
}
