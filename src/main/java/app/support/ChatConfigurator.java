package app.support;

import app.future.Promise;
import app.analytics.Analytics;

import android.app.Activity;

/**
 * Sets up the knowledge flow with the brand and scope labels and forwards the resulting form to
 * the listener.
 */
public final class ChatConfigurator
        implements SupportUtils.SupportLauncher {
    public final ChatBrand settings;
    public final ChatScope clientInfo;
    public final Activity activity;
    public final SupportUtils.ConfigCallback listener;

    public ChatConfigurator(ChatBrand brand, ChatScope scope, Activity activity1, SupportUtils.ConfigCallback listener1) {
        this.settings = brand;
        this.clientInfo = scope;
        this.activity = activity1;
        this.listener = listener1;
    }

    @Override
    public final void launch(d.a.a.e.a.b params) {
        ChatBrand brand = this.settings;
        ChatScope scope = this.clientInfo;
        Activity activity = this.activity;
        SupportUtils.ConfigCallback listener = this.listener;
        String brandLabel = brand.label;
        String scopeLabel = scope.label;
        d.a.a.e.b.h_2 knowledgeConfig = new d.a.a.e.b.h_2(params, brandLabel, scopeLabel);
        d.a.a.e.b.f knowledgeFlow = new d.a.a.e.b.f(knowledgeConfig);
        SalesforceFabBinder salesforceFabBinder = new SalesforceFabBinder();

        // The fab binder is added before the client is built, so it is in place when the flow
        // starts.
        knowledgeFlow.b.add(salesforceFabBinder);
        d.a.a.e.b.h_2 config = knowledgeFlow.a;
        String communityUrl = config.a.a;
        String groupName = config.c;
        String rootCategory = config.b;
        Boolean notProvided = Boolean.FALSE;
        // Reports initialization along with the community URL, group and root category; the core
        // client and image provider are both marked as not provided.
        Analytics.track("KNOWLEDGE_UI_USER_INITIALIZE_CLIENT",
                "KNOWLEDGE_UI_DATA_COMMUNITY_URL", communityUrl, "KNOWLEDGE_UI_DATA_CATEGORY_GROUP_NAME", groupName,
                "KNOWLEDGE_UI_DATA_ROOT_CATEGORY_NAME", rootCategory, "KNOWLEDGE_UI_DATA_IS_CORE_CLIENT_PROVIDED",
                notProvided, "KNOWLEDGE_UI_DATA_IS_IMAGE_PROVIDER_PRESENT", notProvided);
        d.a.a.e.a.b chatClientParams = knowledgeFlow.a.a;
        Promise promise = new d.a.a.e.a.c(chatClientParams).a(activity)
                .b(new d.a.a.e.b.d_2(knowledgeFlow));
        // The flow's own handler is added before the forwarder, so the listener runs after it.
        promise.addResultListener(new d.a.a.e.b.e(knowledgeFlow));
        promise.addResultListener(new ChatForwarder(listener));
    }
}
