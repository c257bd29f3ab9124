/*
 * Checks the records that SupportUtils builds for the help desk. submitTicket reports its fields
 * through a callback, collected here with putAll into a map. Its output depends on the request
 * type, the order and cart arguments, and the profile values stored in CoreApplication's wine-list
 * preferences. addPrefilledFields turns the pre-chat fields into either a case record or a contact
 * record. Both the inclusion of each field and the find settings differ between the two.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.field.PreChatField;
import app.chat.model.PostChatField;
import standin.rest.StandInTest;

/** The rules of the help desk's records: which user fields a case or chat request sends, and how pre-chat fields become records. */
public class SupportUtilsTest extends StandInTest {

    @Test
    public void aChatOfAModifiedProfileSendsTheContactFieldsAndASignedOutUserNoAccountLinks() {
        // Setting profile_modified makes the stored email and first name count as the user's
        // contact details. The locale "xx" is one the help desk does not know.
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true)
                .putString("prefs_email", "ann@example.com").putString("pref_key_first_name", "Ann")
                .putString("localeCode", "xx").apply();
        // The activity is built without setup, because only a context is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Map<String, String> chat = new HashMap<>();
        // In a CHAT request the cart id 5L comes back as the string "5" under Cart_ID__c, and the
        // subject is sent empty.
        SupportUtils.submitTicket("9", activity, SupportUtils.RequestType.CHAT, 5L, chat::putAll);

        assertEquals("ann@example.com", chat.get("Email"));
        assertEquals("Ann", chat.get("FirstName"));
        assertEquals("", chat.get("Subject"));
        assertEquals("App-Chat", chat.get("Case_Origin__c"));
        assertEquals("5", chat.get("Cart_ID__c"));
        // A language the help desk doesn't know is sent as English.
        assertEquals("en", chat.get("User_Language_Code__c"));
        // No user id is stored: no registration date and no admin link.
        assertFalse(chat.containsKey("User_Register_Date__c") || chat.containsKey("Link_To_User_Admin__c"));

        Map<String, String> form = new HashMap<>();
        // In a CASE request with no order and no cart, the email goes under User_Email__c instead
        // of Email, and no Subject or QA-dashboard link is added.
        SupportUtils.submitTicket(null, activity, SupportUtils.RequestType.CASE, null, form::putAll);
        assertEquals("ann@example.com", form.get("User_Email__c"));
        assertFalse(form.containsKey("Email") || form.containsKey("Subject") || form.containsKey("Link_To_Qa_Dashboard__c"));
    }

    @Test
    public void theCaseTakesAllButTheNamesAndTheContactOnlyTheRequiredFieldsFoundByEmail() {
        List<PreChatField> fields = new ArrayList<>(Arrays.asList(new PreChatField("Email", "ann@example.com", false, "Email"),
                new PreChatField("FirstName", "Ann", false, "FirstName"), new PreChatField("Topic__c", "Order", false, "Topic__c")));

        PostChatField.Builder caseRecord = new PostChatField.Builder();
        // With true, the case record drops FirstName, renames Email to SuppliedEmail without a
        // find, and keeps Topic__c, which gives two fields in input order.
        SupportUtils.addPrefilledFields(fields, caseRecord, true);
        assertEquals(2, caseRecord.fields.size());
        assertEquals("SuppliedEmail", caseRecord.fields.get(0).fieldName);
        assertFalse(caseRecord.fields.get(0).doFind);
        assertEquals("Topic__c", caseRecord.fields.get(1).fieldName);

        PostChatField.Builder contact = new PostChatField.Builder();
        // With false, the contact keeps Email and FirstName but not Topic__c. Only Email is used
        // to find the contact, by exact match.
        SupportUtils.addPrefilledFields(fields, contact, false);
        assertEquals(2, contact.fields.size());
        assertEquals("Email", contact.fields.get(0).fieldName);
        assertTrue(contact.fields.get(0).doFind && contact.fields.get(0).isExactMatch);
        assertEquals("FirstName", contact.fields.get(1).fieldName);
        assertFalse(contact.fields.get(1).doFind);
    }
}
