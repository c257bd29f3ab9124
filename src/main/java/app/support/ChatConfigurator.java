/*
 * Starts the knowledge interface for a brand and scope. launch wraps the given config and both
 * labels in a scene request and host, and records an initialize event. It then creates the
 * service, maps it through SceneMapper and passes the outcome to both a scene listener and the
 * config callback. The constructor only stores its arguments.
 */
package app.support;

import app.ui.scene.SceneRequest;
import app.ui.scene.SceneMapper;
import app.ui.scene.SceneHost;
import app.ui.scene.SceneEventListener;
import app.knowledge.api.KnowledgeSdkFactory;
import app.knowledge.api.KnowledgeConfig;
import app.future.Promise;
import app.analytics.Analytics;

import android.app.Activity;

public final class ChatConfigurator
        implements SupportUtils.SupportLauncher {
    public final ChatBrand settings;
    public final ChatScope clientInfo;
    public final Activity activity;
    public final SupportUtils.ConfigCallback listener;

    public ChatConfigurator(ChatBrand brand, ChatScope scope, Activity activity, SupportUtils.ConfigCallback listener) {
        this.settings = brand;
        this.clientInfo = scope;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void launch(KnowledgeConfig params) {
        ChatBrand brand = this.settings;
        ChatScope scope = this.clientInfo;
        Activity activity = this.activity;
        SupportUtils.ConfigCallback listener = this.listener;
        String brandLabel = brand.label;
        String scopeLabel = scope.label;
        SceneRequest knowledgeConfig = new SceneRequest(params, brandLabel, scopeLabel);
        SceneHost knowledgeFlow = new SceneHost(knowledgeConfig);
        SalesforceFabBinder salesforceFabBinder = new SalesforceFabBinder();

        // The binder is added to the host's transitions before the service promise is created.
        knowledgeFlow.transitions.add(salesforceFabBinder);
        // The tracked values are read back from the request rather than from the arguments, so
        // they show what the request holds.
        SceneRequest config = knowledgeFlow.request;
        String communityUrl = config.owner.name;
        String groupName = config.label;
        String rootCategory = config.key;
        // Both the core-client and image-provider flags are reported as false.
        Boolean notProvided = Boolean.FALSE;
        Analytics.track("KNOWLEDGE_UI_USER_INITIALIZE_CLIENT",
                "KNOWLEDGE_UI_DATA_COMMUNITY_URL", communityUrl, "KNOWLEDGE_UI_DATA_CATEGORY_GROUP_NAME", groupName,
                "KNOWLEDGE_UI_DATA_ROOT_CATEGORY_NAME", rootCategory, "KNOWLEDGE_UI_DATA_IS_CORE_CLIENT_PROVIDED",
                notProvided, "KNOWLEDGE_UI_DATA_IS_IMAGE_PROVIDER_PRESENT", notProvided);
        KnowledgeConfig chatClientParams = knowledgeFlow.request.owner;
        Promise promise = new KnowledgeSdkFactory(chatClientParams).create(activity)
                .map(new SceneMapper(knowledgeFlow));
        // Both listeners are attached to the mapped promise, so each receives the SceneMapper
        // result, not the raw service.
        promise.addResultListener(new SceneEventListener(knowledgeFlow));
        promise.addResultListener(new ChatForwarder(listener));
    }
}
