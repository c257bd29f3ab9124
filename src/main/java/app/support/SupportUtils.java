/*
 * Collects the help-desk fields for a case or chat from stored preferences and the device, opens
 * the knowledge support screen, and starts the case and chat flows. openCaseForm and openChatForm
 * both go through submitTicket, which builds one field map and hands it to a FieldsCallback:
 * SupportCaseLauncher for cases, CaseSubmitter for chat together with the pre-chat fields built
 * here. addPrefilledFields turns pre-chat fields into post-chat entity fields, and the nested
 * interfaces are the callbacks these steps use to hand results on.
 */
package app.support;

import app.ui.scene.CaseFormBuilder;
import sdk.client.app.knowledge.api.support.KnowledgeStorage;
import app.knowledge.api.KnowledgeConfig;
import app.fields.PickListField;
import app.fields.TextField;
import app.chat.model.PostChatField;
import app.chat.field.PreChatField;
import app.chat.ChatConfiguration;
import app.util.Arguments;
import app.locale.LocaleUtils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import app.locale.LanguageCodes;
import app.supportoptions.SupportCountry;
import app.supportoptions.SupportTopic;
import com.soltator.CoreApplication;
import soltator.web.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class SupportUtils {
    /**
     * Maps a country code to a chat button id key. The Belgian entries use a language suffix, and
     * the empty code maps to the same key as us.
     */
    public static final Map<String, String> COUNTRY_IDS = new HashMap<>();
    /**
     * Language codes accepted for User_Language_Code__c. submitTicket replaces any other code with
     * en.
     */
    public static final List<String> LANGUAGES = Arrays.asList(LanguageCodes.CODES);
    /**
     * Fields skipped in preview mode by addPrefilledFields.
     */
    public static final List<String> NAME_FIELDS = Arrays.asList("FirstName", "LastName");
    /**
     * The only fields addPrefilledFields copies when not in preview mode.
     */
    public static final List<String> REQUIRED_FIELDS = Arrays.asList("Email", "FirstName", "LastName");

    static {
        COUNTRY_IDS.put("au", "BUTTON_ID_AU");
        COUNTRY_IDS.put("be_fr", "BUTTON_ID_BE_FR");
        COUNTRY_IDS.put("be_nl", "BUTTON_ID_BE_NL");
        COUNTRY_IDS.put("br", "BUTTON_ID_BR");
        COUNTRY_IDS.put("ca", "BUTTON_ID_CA");
        COUNTRY_IDS.put("dk", "BUTTON_ID_DK");
        COUNTRY_IDS.put("fr", "BUTTON_ID_FR");
        COUNTRY_IDS.put("de", "BUTTON_ID_DE");
        COUNTRY_IDS.put("hk", "BUTTON_ID_HK");
        COUNTRY_IDS.put("ie", "BUTTON_ID_IE");
        COUNTRY_IDS.put("it", "BUTTON_ID_IT");
        COUNTRY_IDS.put("nl", "BUTTON_ID_NL");
        COUNTRY_IDS.put("sg", "BUTTON_ID_SG");
        COUNTRY_IDS.put("es", "BUTTON_ID_ES");
        COUNTRY_IDS.put("se", "BUTTON_ID_SE");
        COUNTRY_IDS.put("ch", "BUTTON_ID_CH");
        COUNTRY_IDS.put("gb", "BUTTON_ID_GB");
        COUNTRY_IDS.put("us", "BUTTON_ID_US");
        COUNTRY_IDS.put("", "BUTTON_ID_US");
    }

    /**
     * Chooses the Case_Origin__c value in submitTicket, and CHAT also adds the Email, FirstName,
     * LastName and empty Subject fields.
     */
    public enum RequestType {
        CASE,
        CHAT
    }


    /**
     * Next step after agent availability is known: OrderStatusCallback calls onChatConfig when
     * chat is possible and onCaseOrder otherwise, and ChatSetupHandler implements both.
     */
    public interface ChatCallback {
        void onChatConfig(ChatConfiguration chatConfig, Activity activity);

        void onCaseOrder(String orderId, Activity activity);
    }

    /**
     * Receives the KnowledgeConfig that openSupport builds, and is never called when the community
     * URL is empty.
     */
    public interface SupportLauncher {
        void launch(KnowledgeConfig supportConfig);
    }

    public interface SupportMarker {

    }

    /**
     * Receives the complete field map from submitTicket, once per call and on the calling thread.
     */
    public interface FieldsCallback {
        void onFields(Map<String, String> map);
    }

    /**
     * Receives the case form builder whose scene should be shown.
     */
    public interface ConfigCallback {
        void onConfig(CaseFormBuilder caseFormBuilder);
    }

    public interface SupportHook {

    }


    /**
     * Appends one post-chat entity field for each matching pre-chat field to fieldsHolder.fields,
     * keeping the input order. For example, with Email, FirstName, LastName and Topic__c in
     * preview mode, the output is SuppliedEmail and Topic__c. Outside preview mode it is Email
     * (find, exact match), FirstName and LastName. Every field gets doCreate set to true.
     */
    public static void addPrefilledFields(List<PreChatField> preChatFields, PostChatField.Builder fieldsHolder, boolean isPreview) {
        for (PreChatField preChatField : preChatFields) {
            // Preview keeps everything except the two name fields, while non-preview keeps only
            // the three required fields, so the two modes can overlap only on Email.
            if ((isPreview && !NAME_FIELDS.contains(preChatField.getName())) || (!isPreview && REQUIRED_FIELDS.contains(preChatField.getName()))) {
                PostChatField.EntityField.Builder fieldBuilder = new PostChatField.EntityField.Builder();
                // Lookup and exact match are switched on only for Email outside preview mode.
                fieldBuilder.doFind = !isPreview && "Email".equals(preChatField.getName());
                fieldBuilder.isExactMatch = !isPreview && "Email".equals(preChatField.getName());
                fieldBuilder.doCreate = true;
                String fieldName;
                // In preview mode Email is written under the name SuppliedEmail, while the
                // pre-chat field it came from stays attached.
                if (isPreview && "Email".equals(preChatField.getName())) {
                    fieldName = "SuppliedEmail";
                } else {
                    fieldName = preChatField.getName();
                }
                Pattern pattern = Arguments.pattern;
                Objects.requireNonNull(fieldName);
                Objects.requireNonNull(preChatField);
                fieldBuilder.fieldName = fieldName;
                fieldBuilder.preChatField = preChatField;
                PostChatField.EntityField postChatField = new PostChatField.EntityField(fieldBuilder);
                fieldsHolder.fields.add(postChatField);
            }
        }
    }

    /**
     * Builds a flat string map of user, device and request fields and passes it to fieldsCallback.
     * Identity fields come from preferences only when the profile was modified. Missing string
     * preferences become empty strings and missing numbers become 0. Optional links and ids are
     * added only when their inputs are present. The callback runs before this method returns.
     */
    public static void submitTicket(String orderId, Activity activity, RequestType requestType, Long cartId, FieldsCallback fieldsCallback) {
        Map<String, String> fields = new HashMap();
        // Without a modified profile no user id, email or name is sent, not even the chat's Email,
        // FirstName and LastName keys.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            fields.put("User_ID__c", Long.toString(CoreApplication.instance.getWineListPreferences().getLong("userId", 0)));
            fields.put("User_Email__c", CoreApplication.instance.getWineListPreferences().getString("prefs_email", ""));
            fields.put("User_Name__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", ""));
            fields.put("User_Lastname__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", ""));
            // Chat also needs the plain Email, FirstName and LastName keys, filled from the same
            // preferences.
            if (RequestType.CHAT.equals(requestType)) {
                fields.put("Email", CoreApplication.instance.getWineListPreferences().getString("prefs_email", ""));
                fields.put("FirstName", CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", ""));
                fields.put("LastName", CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", ""));
            }
        }
        fields.put("User_Alias__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_alias", ""));
        fields.put("User_Country_Code__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""));
        fields.put("User_State_Code__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_state", ""));
        // Uses the stored locale code, or the device language if none is stored. A code missing
        // from LANGUAGES becomes en, so a stored code xx is sent as en.
        String language = CoreApplication.instance.getWineListPreferences().getString("localeCode", Locale.getDefault().getLanguage());
        if (!LANGUAGES.contains(language)) {
            language = "en";
        }
        fields.put("User_Language_Code__c", language);
        fields.put("User_Type__c", "Customer");
        fields.put("User_Type_Customer__c", "Customer");
        long userId = CoreApplication.getCurrentUserId();
        // The registration date and admin link are added only for a positive current user id. A
        // missing stored date is formatted from 0 milliseconds.
        if (userId > 0) {
            fields.put("User_Register_Date__c", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).format(Long.valueOf(CoreApplication.instance.getWineListPreferences().getLong("prefs_registration_date", 0))));
            fields.put("Link_To_User_Admin__c", "https://user-admin.acme.example/users/" + userId);
        }
        fields.put("User_SEO_URL__c", new StringBuilder("http://www.acme.example/users/").append(CoreApplication.instance.getWineListPreferences().getString("prefs_seo_name", "")).toString());
        fields.put("Device_Platform__c", "Android");
        fields.put("Device_OS_Version__c", String.valueOf(Build.VERSION.SDK_INT));
        fields.put("Device_App_Version__c", "8.19.3");
        fields.put("Device_User_Agent__c", Build.BRAND + " " + Build.MODEL);
        fields.put("Device_Country_Code__c", activity.getResources().getConfiguration().locale.getCountry());
        fields.put("Device_Language_Code__c", activity.getResources().getConfiguration().locale.getLanguage());
        // The dashboard link is added only when an order id was given.
        if (orderId != null) {
            fields.put("Link_To_Qa_Dashboard__c", "https://www.acme.example/qa-dashboard/orders/" + orderId);
        }
        // A request type of null sets no Case_Origin__c.
        if (RequestType.CASE.equals(requestType)) {
            fields.put("Case_Origin__c", "App-Form");
        } else if (RequestType.CHAT.equals(requestType)) {
            fields.put("Case_Origin__c", "App-Chat");
        }
        if (cartId != null) {
            fields.put("Cart_ID__c", cartId.toString());
        }
        // Chat sends an empty Subject.
        if (RequestType.CHAT.equals(requestType)) {
            fields.put("Subject", "");
        }
        fields.put("RecordTypeId", "RECORD_TYPE_ID");
        fieldsCallback.onFields(fields);
    }

    /** The help desk's community URL (a deployment setting; runs and tests point it at a stand-in). */
    public static String communityUrl = System.getProperty("soltator.support.community_url", "https://acme.force.example/support");
    /** The help desk's community that support cases are created in and listed from (SupportCaseLauncher). */
    public static String caseCommunityUrl = System.getProperty("soltator.support.case_community_url", "https://community.example/support");
    /** The organization id of the help desk that the live chat connects to. */
    public static String chatOrganizationId = System.getProperty("soltator.support.chat_org_id", "YOUR_ORGANIZATION_ID");
    /** The live chat's pod (host) that the availability check asks first. */
    public static String chatPod = System.getProperty("soltator.support.chat_pod", "d.la2-c2-ia2.salesforceliveagent.com");

    /**
     * Does nothing when communityUrl is empty. Otherwise it builds a KnowledgeConfig for that URL
     * with the app locale, or with Locale.US when the locale check fails, and passes it to the
     * launcher. Apart from the locale, the two branches are identical.
     */
    public static void openSupport(SupportLauncher launcher) {
        if (!TextUtils.isEmpty(communityUrl)) {
            // Falls back to Locale.US when the app locale does not pass the check
            if (LocaleUtils.isSupported(CoreApplication.instance.getLocale())) {
                KnowledgeConfig.KnowledgeConfigBuilder configBuilder = new KnowledgeConfig.KnowledgeConfigBuilder(communityUrl);
                configBuilder.setLocale(CoreApplication.instance.getLocale());
                // A KnowledgeStorage is supplied only if the builder has none.
                if (configBuilder.storage == null) {
                    configBuilder.storage = new KnowledgeStorage();
                }
                launcher.launch(new KnowledgeConfig(configBuilder));
            } else {
                KnowledgeConfig.KnowledgeConfigBuilder configBuilder = new KnowledgeConfig.KnowledgeConfigBuilder(communityUrl);
                configBuilder.setLocale(Locale.US);
                if (configBuilder.storage == null) {
                    configBuilder.storage = new KnowledgeStorage();
                }
                launcher.launch(new KnowledgeConfig(configBuilder));
            }
        }
    }

    /**
     * The case form is reached by building the CASE field map and giving it to a
     * SupportCaseLauncher for this activity.
     */
    public static void openCaseForm(String orderId, Activity activity, Long cartId) {
        submitTicket(orderId, activity, RequestType.CASE, cartId, new SupportCaseLauncher(activity));
    }

    /**
     * Builds six pre-chat fields in this order: Email, FirstName, LastName, Topic__c, Country__c
     * and Primary_Order_ID__c. It then builds the CHAT field map and hands it, together with these
     * fields and the session parameters, to CaseSubmitter. Every field except the order id is
     * required.
     */
    public static void openChatForm(String orderId, Activity activity, ChatCallback chatCallback) {
        // Carries the callback, activity and order id along with the pre-chat fields to
        // CaseSubmitter.
        ChatSessionParams sessionParams = new ChatSessionParams(chatCallback, activity, orderId);
        List preChatFields = new ArrayList();

        TextField.TextFieldBuilder emailFieldBuilder = new TextField.TextFieldBuilder();
        emailFieldBuilder.required = true;
        // 32 is the email address input type.
        emailFieldBuilder.inputType = 32;
        // The email is prefilled only for a modified profile, while first and last name below are
        // prefilled whenever they are stored.
        emailFieldBuilder.defaultValue = CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)
                ? CoreApplication.instance.getWineListPreferences().getString("prefs_email", "") : "";
        emailFieldBuilder.hints.add("Email");
        preChatFields.add(emailFieldBuilder.build("Email", activity.getString(R.string.email)));

        TextField.TextFieldBuilder firstNameFieldBuilder = new TextField.TextFieldBuilder();
        firstNameFieldBuilder.required = true;
        firstNameFieldBuilder.defaultValue = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
        firstNameFieldBuilder.hints.add("FirstName");
        preChatFields.add(firstNameFieldBuilder.build("FirstName", activity.getString(R.string.first_name)));

        TextField.TextFieldBuilder lastNameFieldBuilder = new TextField.TextFieldBuilder();
        lastNameFieldBuilder.required = true;
        lastNameFieldBuilder.defaultValue = CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", "");
        lastNameFieldBuilder.hints.add("LastName");
        preChatFields.add(lastNameFieldBuilder.build("LastName", activity.getString(R.string.last_name)));

        PickListField.PickListFieldBuilder topicFieldBuilder = new PickListField.PickListFieldBuilder();
        topicFieldBuilder.required = true;
        PickListField.PickListOption topicOption = null;
        // One option is created per SupportTopic constant in declaration order, and the first one
        // becomes the default.
        for (SupportTopic st : SupportTopic.values()) {
            PickListField.PickListOption option = new PickListField.PickListOption(activity.getString(st.labelResId), st.value);
            topicFieldBuilder.options.add(option);
            if (topicOption == null) {
                topicOption = option;
            }
        }
        topicFieldBuilder.defaultOption = topicOption;
        topicFieldBuilder.optionLabels.add("Topic__c");
        preChatFields.add(topicFieldBuilder.build("Topic__c", activity.getString(R.string.topic)));

        PickListField.PickListFieldBuilder countryFieldBuilder = new PickListField.PickListFieldBuilder();
        countryFieldBuilder.required = true;
        PickListField.PickListOption countryOption = null;
        // The default country is the first constant whose countryCode equals the stored
        // pref_key_country. For example, a stored de selects the constant whose code is de.
        // Constants with a null code are never selected.
        for (SupportCountry country : SupportCountry.values()) {
            PickListField.PickListOption option = new PickListField.PickListOption(activity.getString(country.labelResId), country.value);
            countryFieldBuilder.options.add(option);
            if (countryOption == null && country.countryCode != null && country.countryCode.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""))) {
                countryOption = option;
            }
        }
        // With no match, the default is a new option labelled like OTHER with value Other, built
        // separately from the options list.
        if (countryOption == null) {
            countryOption = new PickListField.PickListOption(activity.getString(SupportCountry.OTHER.labelResId), "Other");
        }
        countryFieldBuilder.defaultOption = countryOption;
        countryFieldBuilder.optionLabels.add("Country__c");
        preChatFields.add(countryFieldBuilder.build("Country__c", activity.getString(R.string.country)));

        TextField.TextFieldBuilder orderIdFieldBuilder = new TextField.TextFieldBuilder();
        // Optional field whose default is the given order id, which is null when none was passed.
        orderIdFieldBuilder.required = false;
        orderIdFieldBuilder.defaultValue = orderId;
        orderIdFieldBuilder.hints.add("Primary_Order_ID__c");
        preChatFields.add(orderIdFieldBuilder.build("Primary_Order_ID__c", activity.getString(R.string.order_id_title)));

        // Chat uses no cart id.
        submitTicket(orderId, activity, RequestType.CHAT, null, new CaseSubmitter(preChatFields, sessionParams));
    }
}
