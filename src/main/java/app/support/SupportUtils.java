package app.support;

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
     * Maps a country key to a chat button id; the empty key also maps to the US button so a
     * missing country still resolves.
     */
    public static final Map<String, String> COUNTRY_IDS = new HashMap<>();
    public static final List<String> LANGUAGES = Arrays.asList(LanguageCodes.CODES);
    public static final List<String> NAME_FIELDS = Arrays.asList("FirstName", "LastName");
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

    public enum RequestType {
        CASE,
        CHAT
    }


    public interface ChatCallback {
        void onChatConfig(d.a.a.a.b.d_2 chatConfig, Activity activity);

        void onCaseOrder(String orderId, Activity activity);
    }

    public interface SupportLauncher {
        void launch(d.a.a.e.a.b supportConfig);
    }

    public interface SupportMarker {

    }

    public interface FieldsCallback {
        void onFields(Map<String, String> map);
    }

    public interface ConfigCallback {
        void onConfig(d.a.a.e.b.g caseFormBuilder);
    }

    public interface SupportHook {

    }


    /**
     * In preview mode every field except the name fields is copied, with Email sent as
     * SuppliedEmail. Otherwise only Email, FirstName and LastName are copied, and only Email gets
     * flags c and d set.
     */
    public static void addPrefilledFields(List<d.a.a.a.b.o.i_2> preChatFields, d.a.a.a.b.o.c.a_2 fieldsHolder, boolean isPreview) {
        for (d.a.a.a.b.o.i_2 preChatField : preChatFields) {
            if ((isPreview && !NAME_FIELDS.contains(preChatField.a)) || (!isPreview && REQUIRED_FIELDS.contains(preChatField.a))) {
                d.a.a.a.b.o.d_2.a_2 fieldBuilder = new d.a.a.a.b.o.d_2.a_2();
                fieldBuilder.c = !isPreview && "Email".equals(preChatField.a);
                fieldBuilder.d = !isPreview && "Email".equals(preChatField.a);
                fieldBuilder.e = true;
                String fieldName;
                if (isPreview && "Email".equals(preChatField.a)) {
                    fieldName = "SuppliedEmail";
                } else {
                    fieldName = preChatField.a;
                }
                Pattern pattern = Arguments.pattern;
                Objects.requireNonNull(fieldName);
                Objects.requireNonNull(preChatField);
                fieldBuilder.a = fieldName;
                fieldBuilder.b = preChatField;
                d.a.a.a.b.o.d_2 postChatField = new d.a.a.a.b.o.d_2(fieldBuilder);
                fieldsHolder.b.add(postChatField);
            }
        }
    }

    /**
     * Collects the support ticket fields and passes them to fieldsCallback synchronously, always
     * once per call.
     */
    public static void submitTicket(String orderId, Activity activity, RequestType requestType, Long cartId, FieldsCallback fieldsCallback) {
        Map<String, String> fields = new HashMap();
        // User identity fields are sent only after the profile has been modified; chat requests
        // also get Email, FirstName and LastName.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            fields.put("User_ID__c", Long.toString(CoreApplication.instance.getWineListPreferences().getLong("userId", 0)));
            fields.put("User_Email__c", CoreApplication.instance.getWineListPreferences().getString("prefs_email", ""));
            fields.put("User_Name__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", ""));
            fields.put("User_Lastname__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", ""));
            if (RequestType.CHAT.equals(requestType)) {
                fields.put("Email", CoreApplication.instance.getWineListPreferences().getString("prefs_email", ""));
                fields.put("FirstName", CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", ""));
                fields.put("LastName", CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", ""));
            }
        }
        fields.put("User_Alias__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_alias", ""));
        fields.put("User_Country_Code__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""));
        fields.put("User_State_Code__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_state", ""));
        String language = CoreApplication.instance.getWineListPreferences().getString("localeCode", Locale.getDefault().getLanguage());
        // Any language not in LanguageCodes.CODES is sent as "en".
        if (!LANGUAGES.contains(language)) {
            language = "en";
        }
        fields.put("User_Language_Code__c", language);
        fields.put("User_Type__c", "Customer");
        fields.put("User_Type_Customer__c", "Customer");
        long userId = CoreApplication.getUserId();
        // Registration date and admin link are sent only for a positive user id, meaning a
        // signed-in user.
        if (userId > 0) {
            // The format writes a literal Z but uses the device time zone, because no time zone is
            // set on the formatter.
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
        if (orderId != null) {
            fields.put("Link_To_Qa_Dashboard__c", "https://www.acme.example/qa-dashboard/orders/" + orderId);
        }
        if (RequestType.CASE.equals(requestType)) {
            fields.put("Case_Origin__c", "App-Form");
        } else if (RequestType.CHAT.equals(requestType)) {
            fields.put("Case_Origin__c", "App-Chat");
        }
        if (cartId != null) {
            fields.put("Cart_ID__c", cartId.toString());
        }
        // Chat requests send an empty Subject; case requests send none.
        if (RequestType.CHAT.equals(requestType)) {
            fields.put("Subject", "");
        }
        fields.put("RecordTypeId", "RECORD_TYPE_ID");
        fieldsCallback.onFields(fields);
    }

    /**
     * The check passes a constant non-empty URL, so the launcher is always reached.
     */
    public static void openSupport(SupportLauncher launcher) {
        if (!TextUtils.isEmpty("https://acme.force.example/support")) {
            // Falls back to Locale.US when the app locale does not pass the check
            if (LocaleUtils.isSupported(CoreApplication.instance.getLocale())) {
                d.a.a.e.a.b.a_2 configBuilder = new d.a.a.e.a.b.a_2("https://acme.force.example/support");
                configBuilder.a(CoreApplication.instance.getLocale());
                if (configBuilder.b == null) {
                    configBuilder.b = new d.a.a.e.a.g.d_2();
                }
                launcher.launch(new d.a.a.e.a.b(configBuilder));
            } else {
                d.a.a.e.a.b.a_2 configBuilder = new d.a.a.e.a.b.a_2("https://acme.force.example/support");
                configBuilder.a(Locale.US);
                if (configBuilder.b == null) {
                    configBuilder.b = new d.a.a.e.a.g.d_2();
                }
                launcher.launch(new d.a.a.e.a.b(configBuilder));
            }
        }
    }

    public static void openCaseForm(String orderId, Activity activity, Long cartId) {
        submitTicket(orderId, activity, RequestType.CASE, cartId, new SupportCaseLauncher(activity));
    }

    public static void openChatForm(String orderId, Activity activity, ChatCallback chatCallback) {
        ChatSessionParams sessionParams = new ChatSessionParams(chatCallback, activity, orderId);
        // The order of the prechat fields here sets the order in which they are shown.
        List preChatFields = new ArrayList();

        d.a.a.a.a.g.c.a_2 emailFieldBuilder = new d.a.a.a.a.g.c.a_2();
        emailFieldBuilder.e = true;
        // 32 is passed as the email field's c setting.
        emailFieldBuilder.c = 32;
        // Email is prefilled only after the profile has been modified; the name fields are always
        // prefilled.
        emailFieldBuilder.d_5 = CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)
                ? CoreApplication.instance.getWineListPreferences().getString("prefs_email", "") : "";
        emailFieldBuilder.f.add("Email");
        preChatFields.add(emailFieldBuilder.a(activity.getString(R.string.email), "Email"));

        d.a.a.a.a.g.c.a_2 firstNameFieldBuilder = new d.a.a.a.a.g.c.a_2();
        firstNameFieldBuilder.e = true;
        firstNameFieldBuilder.d_5 = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
        firstNameFieldBuilder.f.add("FirstName");
        preChatFields.add(firstNameFieldBuilder.a(activity.getString(R.string.first_name), "FirstName"));

        d.a.a.a.a.g.c.a_2 lastNameFieldBuilder = new d.a.a.a.a.g.c.a_2();
        lastNameFieldBuilder.e = true;
        lastNameFieldBuilder.d_5 = CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", "");
        lastNameFieldBuilder.f.add("LastName");
        preChatFields.add(lastNameFieldBuilder.a(activity.getString(R.string.last_name), "LastName"));

        d.a.a.a.a.g.b.a_2 topicFieldBuilder = new d.a.a.a.a.g.b.a_2();
        topicFieldBuilder.e = true;
        d.a.a.a.a.g.b.b_2 topicOption = null;
        for (SupportTopic st : SupportTopic.values()) {
            d.a.a.a.a.g.b.b_2 option = new d.a.a.a.a.g.b.b_2(activity.getString(st.labelResId), st.value);
            topicFieldBuilder.c.add(option);
            // The first topic is the default selection, so the order of the enum values decides
            // which topic is preselected.
            if (topicOption == null) {
                topicOption = option;
            }
        }
        topicFieldBuilder.d_5 = topicOption;
        topicFieldBuilder.g.add("Topic__c");
        preChatFields.add(topicFieldBuilder.a(activity.getString(R.string.topic), "Topic__c"));

        d.a.a.a.a.g.b.a_2 countryFieldBuilder = new d.a.a.a.a.g.b.a_2();
        countryFieldBuilder.e = true;
        d.a.a.a.a.g.b.b_2 countryOption = null;
        for (SupportCountry country : SupportCountry.values()) {
            d.a.a.a.a.g.b.b_2 option = new d.a.a.a.a.g.b.b_2(activity.getString(country.labelResId), country.value);
            countryFieldBuilder.c.add(option);
            // The first country whose code matches the stored country is preselected; if none
            // matches, a new "Other" option is used.
            if (countryOption == null && country.countryCode != null && country.countryCode.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""))) {
                countryOption = option;
            }
        }
        if (countryOption == null) {
            countryOption = new d.a.a.a.a.g.b.b_2(activity.getString(SupportCountry.OTHER.labelResId), "Other");
        }
        countryFieldBuilder.d_5 = countryOption;
        countryFieldBuilder.g.add("Country__c");
        preChatFields.add(countryFieldBuilder.a(activity.getString(R.string.country), "Country__c"));

        d.a.a.a.a.g.c.a_2 orderIdFieldBuilder = new d.a.a.a.a.g.c.a_2();
        // The order id field is left unset as not required, and orderId may be null.
        orderIdFieldBuilder.e = false;
        orderIdFieldBuilder.d_5 = orderId;
        orderIdFieldBuilder.f.add("Primary_Order_ID__c");
        preChatFields.add(orderIdFieldBuilder.a(activity.getString(R.string.order_id_title), "Primary_Order_ID__c"));

        submitTicket(orderId, activity, RequestType.CHAT, null, new CaseSubmitter(preChatFields, sessionParams));
    }
}
