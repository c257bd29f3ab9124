/*
 * Builds and drives a checkout address form from a server-supplied AddressFormat. The constructor
 * only stores state; applyFieldRules then lays out the shipping or billing display groups through
 * addGroups and addField. Each Field's key and view are recorded in fieldKeys and fieldLayouts,
 * and setFieldValue, collectValues, buildAddressSummary and hasInvalidFields read those maps back.
 * List fields show a label but stand for a key, and the code converts between the two through
 * field.list.entries, except for "state", whose text is the key in upper case. The static helpers
 * launch the checkout screens with intent extras, test whether prefills are complete, format
 * summaries, and log analytics timings kept in shared preferences.
 */
package app.checkout3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import soltator.web.app.R;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.FieldTypeListActivity;
import com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.ValidateFieldErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.Util;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.handlers.BillingAddressCallback;
import app.checkout.handlers.BillingAddressHolder;
import app.checkout.model.CheckoutFormData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one form; call the constructor, then applyFieldRules, then route activity
 * results through onActivityResult so that list picks reach the form.
 */
public class AddressFormController {

    public static final String TAG = "p0";
    /**
     * Four dp converted to pixels once, when the class loads. CoreApplication.instance must
     * therefore exist before this class is first touched.
     */
    public static final int MARGIN_PX = Util.dpToPx(CoreApplication.instance, 4.0f);

    /**
     * Reverse map from the Field instances taken from addressFormat.fields back to their string
     * keys. addField fills it, and collectValues uses it to key the submitted values.
     */
    public Map<Field, String> fieldKeys = new HashMap<>();
    /**
     * Insertion order is the order in which addField ran, which is the on-screen order.
     * collectValues, hasInvalidFields and buildAddressSummary all iterate in that order.
     */
    public Map<Field, TextInputLayoutWithEditText> fieldLayouts = new LinkedHashMap<>();
    /**
     * Each pair holds the enabling conditions (first) and the field they gate (second). addField
     * adds a pair for every conditional field, and updateDependentFields evaluates them all.
     */
    public List<androidx.core.util.Pair<List<Field.FieldValue>, Field>> enableRules = new ArrayList<>();
    /**
     * Holds the last raw value passed to setFieldValue for each field. For list fields this is the
     * key, not the label, and the entry is stored even when the Field is null.
     */
    public Map<Field, String> fieldValues = new HashMap<>();
    public AddressFormat addressFormat;
    public String countryCode;
    public FragmentActivity activity;
    /**
     * Single-field groups and whole multi-field rows are attached here. When it is null, addGroups
     * still registers the fields but attaches nothing.
     */
    public LinearLayout container;
    /**
     * Chooses the shipping or billing display groups and prefill source, and the "shipping" or
     * "billing" type sent by validateAddress.
     */
    public boolean isShipping;
    public CheckoutFormData addressData;
    /**
     * When non-null, each keystroke casts it to BillingAddressHolder to reach the owning billing
     * screen.
     */
    public FormListener listener;

    /**
     * Looks the key up in the format, and shows the warning-icon error only if that field has a
     * view. Unknown keys and keys that were never laid out are ignored without error.
     */
    public void showFieldError(String key, String errorText) {
        Field findField = findField(this.addressFormat, key);
        if (this.fieldLayouts.containsKey(findField)) {
            showError(this.activity, this.fieldLayouts.get(findField), errorText);
        }
    }

    /**
     * Launches the billing screen with request code 1004. The cart id extra is added only when
     * non-null, so the receiver can tell "no cart" from any id.
     */
    public static void startBillingAddressActivity(AppCompatActivity appCompatActivity, String countryCode, String currencyCode, Long cartId, CheckoutFormData checkoutFormData, String launchedFrom, boolean paymentIssue) {
        Intent intent = new Intent(appCompatActivity, BillingAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutFormData);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        intent.putExtra("payment_issue", paymentIssue);
        appCompatActivity.startActivityForResult(intent, 1004);
    }

    /**
     * Opens the delivery address screen rather than the billing one, using the club's shipping
     * country, the selected option's currency, no cart, and the club data converted by
     * toAddressData.
     */
    public static void openBillingForClub(AppCompatActivity appCompatActivity, Long clubId, WineClubSubscriptionInfo wineClubSubscriptionInfo, String launchedFrom) {
        startDeliveryAddressForCart(appCompatActivity,
                wineClubSubscriptionInfo.shippingAddress.get("country"),
                wineClubSubscriptionInfo.selectedOption.currencyCode.getCurrencyCode(),
                null,
                clubId,
                toAddressData(wineClubSubscriptionInfo),
                launchedFrom);
    }

    /**
     * Passes a null prefill, so neither prefill extra is written and the location flag never
     * reaches the intent.
     */
    public static void startDeliveryAddressForCart(AppCompatActivity appCompatActivity, String countryCode, String currencyCode, Long cartId, Long clubId, CheckoutFormData checkoutFormData, String launchedFrom) {
        startDeliveryAddressActivity(appCompatActivity, countryCode, currencyCode, cartId, clubId, checkoutFormData, null, launchedFrom, false);
    }

    /**
     * Uses request code 1003. The prefill map travels as a Gson JSON string, and the location flag
     * is written only together with it.
     */
    public static void startDeliveryAddressActivity(AppCompatActivity appCompatActivity, String countryCode, String currencyCode, Long cartId, Long clubId, CheckoutFormData checkoutFormData, Map<String, String> prefill, String launchedFrom, boolean locationPrefill) {
        Intent intent = new Intent(appCompatActivity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        }
        if (clubId != null) {
            intent.putExtra("wine club id", clubId);
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutFormData);
        if (prefill != null) {
            intent.putExtra("ARG_ADDRESS_PREFILL", new Gson().toJson(prefill));
            intent.putExtra("ARG_ADDRESS_LOCATION_PREFILL", locationPrefill);
        }
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        appCompatActivity.startActivityForResult(intent, 1003);
    }

    /**
     * Logs the back event. "Type" is "Club" when there is no cart and null otherwise. Both
     * durations are the current time minus a stored timestamp, and a missing key defaults to 0,
     * giving milliseconds since the epoch. For example, a start stored at 1000 and now at 6000
     * logs 5000.
     */
    public static void trackBackButtonClick(String parent, String nextScreen, CartBackend cartBackend) {
        String type = null;
        if (cartBackend == null) {
            type = "Club";
        }
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_BUTTON_BACK, new Serializable[]{"Parent", parent, "Next screen", nextScreen, "Screen - Spent time", Long.valueOf(System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("activity_start_time", 0)), "Flow - Spent time", Long.valueOf(System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("checkout_flow_start_time", 0)), "Type", type});
    }

    /**
     * Call this on each screen start so that "Screen - Spent time" measures from here; apply()
     * writes the preference asynchronously.
     */
    public static void markActivityStartTime() {
        CoreApplication.instance.getWineListPreferences().edit().putLong("activity_start_time", System.currentTimeMillis()).apply();
    }

    /**
     * The summary is built from the controller's current field views at launch time. Gson turns a
     * null error list into the JSON text "null". The screen starts on the controller's activity
     * with request code 1002.
     */
    public static void startConfirmAddressActivity(AddressFormController controller, List<FieldError> errors, Long cartId, boolean isShipping, String launchedFrom) {
        Intent intent = new Intent(controller.activity, ConfirmAddressActivity.class);
        intent.putExtra("ARG_VALIDATE_FIELD_ERROR_LIST", new Gson().toJson(errors));
        intent.putExtra("ARG_DISPLAY_ADDRESS", controller.buildAddressSummary());
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        }
        intent.putExtra("ARG_IS_SHIPPING", isShipping);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        controller.activity.startActivityForResult(intent, 1002);
    }

    /**
     * Maps a missing cart to the "Club" type and an existing cart to null before delegating.
     */
    public static void trackNextButtonClickForCart(String parent, String nextScreen, CartBackend cartBackend) {
        trackNextButtonClick(parent, nextScreen, cartBackend == null ? "Club" : null);
    }

    /**
     * Same payload shape as trackBackButtonClick: alternating names and values, with elapsed times
     * read from the same two preference keys.
     */
    public static void trackNextButtonClick(String parent, String nextScreen, String type) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_BUTTON_NEXT, new Serializable[]{"Parent",
                parent, "Next screen", nextScreen, "Screen - Spent time",
                Long.valueOf(System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("activity_start_time", 0)),
                "Flow - Spent time",
                Long.valueOf(System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("checkout_flow_start_time", 0)),
                "Type", type});
    }

    /**
     * The payload is the cart or club description from buildCartAnalyticsParams.
     */
    public static void trackEvent(CartBackend cartBackend, Analytics.Event event) {
        CoreApplication.instance.logEventWithPayload(event, buildCartAnalyticsParams(cartBackend));
    }


    /**
     * Cart parameters and the caller's extra parameters go to Analytics.trackEvent as separate
     * arrays.
     */
    public static void trackEventWithParams(CartBackend cartBackend, Analytics.Event event, Serializable... params) {
        Analytics.trackEvent(event, buildCartAnalyticsParams(cartBackend), params);
    }

    /**
     * Returns an alternating name/value array. The merchant name falls back to "" when the
     * merchant is null. Without a cart, a fixed club id of "1" is sent.
     */
    public static Serializable[] buildCartAnalyticsParams(CartBackend cartBackend) {
        if (cartBackend != null) {
            return new Serializable[]{"Merchant id", cartBackend.merchant_id, "Merchant name", cartBackend.merchant != null ? cartBackend.merchant.getName() : "", "Cart Id", cartBackend.id};
        }
        return new Serializable[]{"Club id", "1"};
    }

    /**
     * Null-safe lookup: a null format, null field map or absent key all yield null.
     */
    public static Field findField(AddressFormat addressFormat, String key) {
        if (addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey(key)) {
            return addressFormat.fields.get(key);
        }
        return null;
    }

    /**
     * Only the first element of each field's app_stripe list is compared. The first field in the
     * map's iteration order whose first mapping equals mappingField wins. Unlike the Google Pay
     * lookup, addressFormat itself must be non-null.
     */
    public static String findFieldKeyForAppStripe(AddressFormat addressFormat, AddressMappingField mappingField) {
        if (addressFormat.fields != null) {
            for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
                if (!(entry.getValue().external_prefills == null || entry.getValue().external_prefills.app_stripe == null)) {
                    List<AddressMappingField> stripeMappings = entry.getValue().external_prefills.app_stripe;
                    if (mappingField.equals(stripeMappings.get(0))) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares against every entry of each field's google_pay list and returns the key of the
     * first matching field found, or null.
     */
    public static String findFieldKeyForGooglePay(AddressFormat addressFormat, AddressMappingField mappingField) {
        if (!(addressFormat == null || addressFormat.fields == null)) {
            for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
                if (entry.getValue().external_prefills != null) {
                    for (AddressMappingField googlePayField : entry.getValue().external_prefills.google_pay) {
                        if (mappingField.equals(googlePayField)) {
                            return entry.getKey();
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Turns a stored value into display text. It returns "" for a missing format, unknown key or
     * empty map, and the raw value for non-list fields, which may be null. For list fields it
     * returns the label whose entry key equals the value. For example, entries [{"US":"United
     * States"}] and value "US" give "United States", while an unmatched value gives "".
     */
    public static String formatFieldValue(AddressFormat addressFormat, String key, Map<String, String> values) {
        String result = "";
        if (addressFormat == null || addressFormat.fields == null || !addressFormat.fields.containsKey(key) || values.isEmpty()) {
            return result;
        }
        Field field = addressFormat.fields.get(key);
        String value = values.get(key);
        if (Field.Type.LIST.equals(field.type) && field.list != null && field.list.entries != null) {
            // State is shown as its key in upper case rather than as a label, matching how
            // setFieldValue and collectValues treat it.
            if ("state".equals(key)) {
                return value.toUpperCase();
            }
            // The break only leaves one entry's key loop; the outer loop continues, so a later
            // entry with the same key overwrites the result.
            for (Map entry : field.list.entries) {
                Iterator it = entry.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String entryKey = (String) it.next();
                    if (entryKey.equals(value)) {
                        result = (String) entry.get(entryKey);
                        break;
                    }
                }
            }
            return result;
        }
        return value;
    }

    /**
     * getCurrentFocus() returns null when no view has focus; the catch turns that and any other
     * failure into a silent no-op.
     */
    public static void hideKeyboard(AppCompatActivity appCompatActivity) {
        try {
            ((InputMethodManager) appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(appCompatActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception unused) {
        }
    }

    /**
     * Checks only the keys present in addressValues; a required field absent from the map is not
     * examined. A key the format does not know fails at once. A required field fails only if it is
     * enabled and its value is empty.
     */
    public static boolean hasRequiredData(AddressFormat addressFormat, Map<String, String> addressValues) {
        for (String key : addressValues.keySet()) {
            if (addressFormat.fields.containsKey(key)) {
                Field field = addressFormat.fields.get(key);
                if (field != null && field.required) {
                    // A conditional field is only required when every enabling value matches
                    boolean isEnabled = true;
                    // A condition counts as met only when its field exists in the format, is
                    // present in the values, and has a value in the allowed list. One unmet
                    // condition marks the field disabled, so an empty value is then accepted. For
                    // example, "state" gated on country in ["US"] with country "CA" may stay
                    // empty.
                    if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {
                        for (Field.FieldValue fieldValue : field.enable_by_fields_and_values) {
                            if (findField(addressFormat, fieldValue.field) != null && addressValues.containsKey(fieldValue.field)
                                    && fieldValue.values != null && !fieldValue.values.isEmpty()
                                    && new ArrayList<>(fieldValue.values).contains(addressValues.get(fieldValue.field))) {
                                continue;
                            }
                            isEnabled = false;
                            break;
                        }
                    }
                    if (isEnabled && TextUtils.isEmpty(addressValues.get(key))) {
                        Log.w(TAG, "Required data is missing for key: " + key);
                        return false;
                    }
                }
            } else {
                Log.w(TAG, "Required data is missing for key: " + key);
                return false;
            }
        }
        return true;
    }

    public static boolean hasBillingPrefill(AddressFormat addressFormat) {
        // Requires a non-empty billing prefill address that passes hasRequiredData; any null along
        // the path gives false.
        if (!(addressFormat == null || addressFormat.fields == null || addressFormat.prefill == null || addressFormat.prefill.billing == null || addressFormat.prefill.billing.address == null || addressFormat.prefill.billing.address.isEmpty())) {
            return hasRequiredData(addressFormat, addressFormat.prefill.billing.address);
        }
        return false;
    }

    public static boolean hasPaymentCard(AddressFormat addressFormat) {
        // Needs a non-empty brand and last4 and an expiry month and year above 0. expMonth and
        // expYear are unboxed, so they must be non-null once brand is set.
        if (addressFormat == null || addressFormat.prefill == null || addressFormat.prefill.billing == null || addressFormat.prefill.billing.customer == null) {
            return false;
        }
        Customer customer = addressFormat.prefill.billing.customer;
        if (!TextUtils.isEmpty(customer.brand) && customer.expMonth.intValue() > 0 && customer.expYear.intValue() > 0 && !TextUtils.isEmpty(customer.last4)) {
            return true;
        }
        return false;
    }

    public static boolean hasShippingPrefill(AddressFormat addressFormat) {
        // Same test as the billing version, applied to the shipping prefill address.
        if (!(addressFormat == null || addressFormat.fields == null || addressFormat.prefill == null || addressFormat.prefill.shipping == null || addressFormat.prefill.shipping.address == null || addressFormat.prefill.shipping.address.isEmpty())) {
            return hasRequiredData(addressFormat, addressFormat.prefill.shipping.address);
        }
        return false;
    }

    public static boolean hasAllPrefills(AddressFormat addressFormat) {
        // True only when both the shipping and billing prefills are complete.
        return hasShippingPrefill(addressFormat) && hasBillingPrefill(addressFormat);
    }

    /** The prefilled shipping address laid out as the format displays it, or "" when there is none. */
    public static String getShippingInfoString(AddressFormat addressFormat) {
        // Also returns "" when the format has no shipping display layout, even if the prefill
        // itself is complete.
        if (!hasShippingPrefill(addressFormat) || addressFormat.display_fields == null || addressFormat.display_fields.shipping == null) {
            return "";
        }
        return formatAddressGroups(addressFormat, addressFormat.display_fields.shipping.groups, addressFormat.prefill.shipping.address);
    }

    /** The card row's text: the card's last digits, then the prefilled billing address when there is one. */
    public static String getBillingInfo(Context context, AddressFormat addressFormat, Customer customer) {
        // The card text is always returned, with or without an address.
        String cardInfo = context.getString(R.string.ending_in, customer.last4);
        if (!hasBillingPrefill(addressFormat) || addressFormat.display_fields == null || addressFormat.display_fields.billing == null) {
            return cardInfo;
        }
        String billingAddress = formatAddressGroups(addressFormat, addressFormat.display_fields.billing.groups, addressFormat.prefill.billing.address);
        // The address is appended on a new line only when formatting produced some text.
        return TextUtils.isEmpty(billingAddress) ? cardInfo : cardInfo + "\n" + billingAddress;
    }

    /** One line for each "fields" group, its non-empty values joined by ", ". */
    public static String formatAddressGroups(AddressFormat addressFormat, List<Group> groups, Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        if (groups != null) {
            for (Group group : groups) {
                // Groups of any other type are skipped, so they add neither text nor blank lines.
                if (!Group.Type.FIELDS.equals(group.type) || group.fields == null) {
                    continue;
                }
                List<String> line = new ArrayList<>();
                for (String key : group.fields) {
                    // Empty raw values are skipped before formatting. A list value with no
                    // matching entry formats to "" and is dropped as well.
                    String value = TextUtils.isEmpty(values.get(key)) ? null : formatFieldValue(addressFormat, key, values);
                    if (!TextUtils.isEmpty(value)) {
                        line.add(value);
                    }
                }
                if (!line.isEmpty()) {
                    builder.append(TextUtils.join(", ", line)).append('\n');
                }
            }
        }
        // trim() removes the trailing newline. For example, groups [line1] and [zip, city] with
        // values "Main St 1", "1000" and "Town" give "Main St 1\n1000, Town".
        return builder.toString().trim();
    }

    public static boolean hasPurchaseOrders() {
        User user = MainApplication.getCurrentUser();
        // A user with a positive purchase-order count; a missing user or a null count gives false.
        return user != null && user.getPurchase_order_count() != null && user.getPurchase_order_count().intValue() > 0;
    }

    /**
     * Copies the club's shipping address into billingFields. getShippingPrefill reads
     * billingFields first, so this map prefills the delivery form that openBillingForClub opens.
     */
    public static CheckoutFormData toAddressData(WineClubSubscriptionInfo wineClubSubscriptionInfo) {
        CheckoutFormData checkoutFormData = new CheckoutFormData();
        checkoutFormData.billingFields = new HashMap();
        for (Map.Entry entry : wineClubSubscriptionInfo.shippingAddress.entrySet()) {
            ((HashMap) checkoutFormData.billingFields).put(entry.getKey(), entry.getValue());
        }
        // Only the card's display data (brand, expiry, last digits) is copied into the customer.
        checkoutFormData.customer = new Customer();
        checkoutFormData.customer.brand = wineClubSubscriptionInfo.payment.brand;
        checkoutFormData.customer.expMonth = wineClubSubscriptionInfo.payment.expMonth;
        checkoutFormData.customer.expYear = wineClubSubscriptionInfo.payment.expYear;
        checkoutFormData.customer.last4 = wineClubSubscriptionInfo.payment.last4;
        return checkoutFormData;
    }

    public static void startBillingAddressForClub(AppCompatActivity appCompatActivity, WineClubSubscriptionInfo wineClubSubscriptionInfo, String launchedFrom, boolean paymentIssue) {
        // Launches the billing screen for a club with no cart id, taking country and currency the
        // same way as openBillingForClub.
        startBillingAddressActivity(appCompatActivity,
                wineClubSubscriptionInfo.shippingAddress.get("country"),
                wineClubSubscriptionInfo.selectedOption.currencyCode.getCurrencyCode(),
                null,
                toAddressData(wineClubSubscriptionInfo),
                launchedFrom,
                paymentIssue);
    }

    /**
     * Only stores its arguments; no views exist until applyFieldRules runs.
     */
    public AddressFormController(FragmentActivity fragmentActivity, String countryCode, AddressFormat addressFormat, LinearLayout linearLayout, boolean isShipping, CheckoutFormData checkoutFormData) {
        this.activity = fragmentActivity;
        this.countryCode = countryCode;
        this.addressFormat = addressFormat;
        this.container = linearLayout;
        this.isShipping = isShipping;
        this.addressData = checkoutFormData;
    }

    public static void showError(Context context, TextInputLayoutWithEditText textInputLayoutWithEditText, String errorText) {
        // Default variant, which uses the warning icon.
        showErrorWithIcon(context, textInputLayoutWithEditText, errorText, Integer.valueOf(R.drawable.ic_warning_24));
    }

    public static void showErrorWithIcon(Context context, TextInputLayoutWithEditText textInputLayoutWithEditText, String errorText, Integer iconRes) {
        // Does nothing when the layout or its edit text is missing or the message is empty.
        if (!(textInputLayoutWithEditText == null || textInputLayoutWithEditText.getEditText() == null || TextUtils.isEmpty(errorText))) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(errorText);
            // The font span covers the whole message; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableStringBuilder.setSpan(new SpannableTextView.CustomTypefaceSpan(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.graphik_medium)), 0, errorText.length(), 33);
            try {
                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat icon = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), iconRes, null);
                // setError with a drawable needs bounds already set. If icon creation fails, the
                // catch falls back to the plain error with the default icon.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                textInputLayoutWithEditText.getEditText().setError(spannableStringBuilder, icon);
            } catch (Exception unused) {
                textInputLayoutWithEditText.getEditText().setError(spannableStringBuilder);
            }
            // Switches the layout to its error colour; the text watcher in addField resets it to
            // smoke on the next edit.
            textInputLayoutWithEditText.setRubyColor();
        }
    }

    public static void showDeliveryInstructionsDialog(AppCompatActivity appCompatActivity, String deliveryInstructions) {
        androidx.fragment.app.FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one instance remains.
        Fragment previous = appCompatActivity.getSupportFragmentManager()
                .findFragmentByTag(AddDeliveryInstructionsDialogFragment.class.getSimpleName());
        if (previous != null) {
            transaction.remove(previous);
        }
        // Putting the transaction on the back stack lets Back dismiss the dialog.
        transaction.addToBackStack(null);
        AddDeliveryInstructionsDialogFragment dialogFragment = new AddDeliveryInstructionsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("delivery_instructions_text", deliveryInstructions);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(transaction, AddDeliveryInstructionsDialogFragment.class.getSimpleName());
    }


    public final void setFieldValueByKey(String key, String value) {
        // Empty keys are ignored. An unknown key reaches setFieldValue with a null Field, which
        // only records the value.
        if (!TextUtils.isEmpty(key)) {
            setFieldValue(key, findField(this.addressFormat, key), value);
        }
    }

    /**
     * For list fields, value is a key: entries [{"CA":"Canada"}] and "CA" put "Canada" in the
     * view. If no entry contains the key, the method returns and leaves the text unchanged.
     * Setting text fires the addField watcher, which re-evaluates dependent fields and clears the
     * field's error.
     */
    public final void setFieldValue(String key, Field field, String value) {
        String fieldListEntry;
        this.fieldValues.put(field, value);
        if (field != null && this.fieldLayouts.containsKey(field)) {
            TextInputLayout textInputLayout = this.fieldLayouts.get(field);
            if (textInputLayout != null && textInputLayout.getEditText() != null) {
                if (Field.Type.LIST.equals(field.type) && field.list != null && field.list.entries != null) {
                    // State text is the key in upper case, with no label lookup.
                    if ("state".equals(key)) {
                        textInputLayout.getEditText().setText(value.toUpperCase());
                        return;
                    }
                    Iterator<HashMap<String, String>> it = field.list.entries.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            return;
                        }
                        Map entry = it.next();
                        if (entry.containsKey(value)) {
                            // The match is tested and read with the same key, so list keys
                            // keep their case.
                            fieldListEntry = (String) entry.get(value);
                            break;
                        }
                    }
                } else {
                    fieldListEntry = value;
                }
                textInputLayout.getEditText().setText(fieldListEntry);
            }
        }
    }

    public final void setFieldEnabled(Field field, boolean enabled) {
        // Fields that have no view are ignored.
        if (this.fieldLayouts.containsKey(field)) {
            TextInputLayout textInputLayout = this.fieldLayouts.get(field);
            if (textInputLayout != null) {
                textInputLayout.setEnabled(enabled);
            }
        }
    }

    /**
     * Builds the views for the current mode's groups, then applies defaults and locks, starts
     * prefill lookups and finally evaluates the enable rules. The order matters: defaults must be
     * set before rules read the texts. Without display_fields, nothing is built.
     */
    public void applyFieldRules() {
        if (this.addressFormat == null) {
            return;
        }
        if (this.addressFormat.display_fields != null) {
            if (this.isShipping) {
                if (!(this.addressFormat.display_fields.shipping == null || this.addressFormat.display_fields.shipping.groups == null)) {
                    addGroups(this.addressFormat.display_fields.shipping.groups);
                }
            } else if (!(this.addressFormat.display_fields.billing == null || this.addressFormat.display_fields.billing.groups == null)) {
                addGroups(this.addressFormat.display_fields.billing.groups);
            }
            if (this.addressFormat.fields != null && this.addressFormat.fields.containsKey("country")) {
                Field countryField = this.addressFormat.fields.get("country");
                if (this.fieldLayouts.containsKey(countryField)) {
                    TextInputLayout countryLayout = this.fieldLayouts.get(countryField);
                    // The country comes from countryCode only when prefill left the field empty,
                    // so a prefilled country wins.
                    if (TextUtils.isEmpty(countryLayout.getEditText().getText().toString())) {
                        setFieldValueByKey("country", this.countryCode);
                    }
                    // With exactly one country option, the field is locked and its picker is
                    // removed.
                    if (!(countryField.list == null || countryField.list.entries == null || countryField.list.entries.size() != 1)) {
                        countryLayout.setEnabled(false);
                        countryLayout.setOnClickListener(null);
                    }
                }
            }
            if (this.addressFormat.fields != null && this.addressFormat.fields.containsKey("state")) {
                Field stateField = this.addressFormat.fields.get("state");
                if (this.fieldLayouts.containsKey(stateField)) {
                    TextInputLayout stateLayout = this.fieldLayouts.get(stateField);
                    if (!(stateField.list == null || stateField.list.entries == null || stateField.list.entries.size() != 1)) {
                        String currentText = stateLayout.getEditText().getText().toString();
                        // The sole option's key is the first key of the only entry.
                        Iterator it = stateField.list.entries.get(0).keySet().iterator();
                        if (it.hasNext()) {
                            String onlyState = (String) it.next();
                            // An empty state takes the only option and is locked.
                            if (TextUtils.isEmpty(currentText)) {
                                setFieldValueByKey("state", onlyState);
                                stateLayout.setEnabled(false);
                                stateLayout.setOnClickListener(null);
                            } else if (!onlyState.equals(currentText)) {
                                stateLayout.setEnabled(true);
                                stateLayout.setOnClickListener(new StateSelectClickListener(this, stateField));
                            }
                        }
                    }
                }
            }
            for (Field field : this.fieldLayouts.keySet()) {
                TextInputLayout textInputLayout = this.fieldLayouts.get(field);
                // Fields with prefill_fields trigger a lookup using their current text, even when
                // that text is empty. overwrite is false, so results fill only the fields that are
                // still empty.
                if (!(textInputLayout == null || textInputLayout.getEditText() == null || !this.fieldKeys.containsKey(field) || field.prefill_fields == null || field.prefill_fields.isEmpty())) {
                    fetchPrefill(this.fieldKeys.get(field), textInputLayout.getEditText().getText().toString(), false);
                }
            }
            // Runs last so that enablement reflects the prefilled and defaulted values.
            updateDependentFields();
        }
    }

    public final String getBillingPrefill(String key) {
        String value = null;
        // When addressData has a shippingFields map, it alone decides the answer: a missing key
        // returns null without falling back to the format's billing prefill.
        if (this.addressData != null && this.addressData.shippingFields != null) {
            if (this.addressData.shippingFields.containsKey(key)) {
                value = this.addressData.shippingFields.get(key);
            }
            return value;
        } else if (this.addressFormat == null || this.addressFormat.prefill == null || this.addressFormat.prefill.billing == null || this.addressFormat.prefill.billing.address == null) {
            return null;
        } else {
            if (this.addressFormat.prefill.billing.address.containsKey(key)) {
                value = this.addressFormat.prefill.billing.address.get(key);
            }
            return value;
        }
    }

    public final String getShippingPrefill(String key) {
        String value = null;
        // Mirror of getBillingPrefill: a billingFields map takes precedence and suppresses the
        // fallback to the format's shipping prefill.
        if (this.addressData != null && this.addressData.billingFields != null) {
            if (this.addressData.billingFields.containsKey(key)) {
                value = this.addressData.billingFields.get(key);
            }
            return value;
        } else if (this.addressFormat == null || this.addressFormat.prefill == null || this.addressFormat.prefill.shipping == null || this.addressFormat.prefill.shipping.address == null) {
            return null;
        } else {
            if (this.addressFormat.prefill.shipping.address.containsKey(key)) {
                value = this.addressFormat.prefill.shipping.address.get(key);
            }
            return value;
        }
    }

    public final void openFieldList(String key, String title, ArrayList<HashMap<String, String>> entries, boolean showSingleEntry) {
        // Lists with one entry open only when showSingleEntry is set; null lists never open.
        if (entries != null && (showSingleEntry || entries.size() > 1)) {
            Intent intent;
            // Fewer than 10 entries use the bottom-sheet list screen; longer lists use the full
            // screen.
            if (entries.size() < 10) {
                intent = new Intent(this.activity, FieldTypeListActivityWithBottomSheetBehaviour.class);
            } else {
                intent = new Intent(this.activity, FieldTypeListActivity.class);
            }
            intent.putExtra("ARG_FIELD_KEY", key);
            intent.putExtra("ARG_FIELD_TITLE", title);
            // The field key is echoed back in the result, and onActivityResult uses it to find the
            // field to set.
            intent.putExtra("ARG_LIST_ENTRIES", new Gson().toJson(entries));
            this.activity.startActivityForResult(intent, 1001);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results of the field list request 1001 with RESULT_OK are consumed; the return
        // value tells the caller whether it was handled.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK) {
            return false;
        }
        // A missing result intent is still reported as handled.
        if (intent != null) {
            // The selected key, not its label, is passed, so setFieldValue shows the matching
            // label.
            setFieldValueByKey(intent.getStringExtra("ARG_FIELD_KEY"), intent.getStringExtra("ARG_SELECTED_KEY"));
        }
        return true;
    }

    /**
     * Converts the field's current text back to its option key. The first entry whose label equals
     * the text wins. State returns the text itself, and non-list fields return the raw text. The
     * result is null for a field without a view or an unmatched label. For example, "Canada" with
     * [{"CA":"Canada"}] gives "CA".
     */
    public String getSelectedOptionKey(String key) {
        Field findField = findField(this.addressFormat, key);
        if (this.fieldLayouts.containsKey(findField)) {
            TextInputLayout textInputLayout = this.fieldLayouts.get(findField);
            if (textInputLayout != null && textInputLayout.getEditText() != null) {
                String text = textInputLayout.getEditText().getText().toString();
                if (Field.Type.LIST.equals(findField.type) && findField.list != null && findField.list.entries != null) {
                    if ("state".equals(this.fieldKeys.get(findField))) {
                        return text;
                    }
                    for (HashMap entry : findField.list.entries) {
                        Iterator it = entry.keySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            String entryKey = (String) it.next();
                            if (((String) entry.get(entryKey)).equals(text)) {
                                return entryKey;
                            }
                        }
                    }
                    return null;
                }
                return text;
            }
        }
        return null;
    }

    public final void updateDependentFields() {
        // Each gated field is first enabled, then disabled if any condition fails. A rule that now
        // passes therefore re-enables a field that was disabled earlier.
        for (androidx.core.util.Pair<List<Field.FieldValue>, Field> rule : this.enableRules) {
            setFieldEnabled(rule.second, true);
            if (rule.first != null && !((List) rule.first).isEmpty()) {
                for (Field.FieldValue fieldValue : rule.first) {
                    Field dependency = findFieldByKey(fieldValue.field);
                    // Conditions on fields without a view, or with no listed values, are skipped
                    // and count as met.
                    if (dependency != null && fieldLayouts.containsKey(dependency)) {
                        List<String> values = fieldValue.values;
                        if (values != null && !values.isEmpty()) {
                            List<String> allowedValues = new ArrayList();
                            FieldListEntry fieldListEntry = dependency.list;
                            // For a list dependency, the allowed keys become lower-cased labels
                            // compared with the lower-cased view text. For example, values ["US"]
                            // with [{"US":"United States"}] and text "United States" match, so the
                            // field stays enabled.
                            if (fieldListEntry != null && fieldListEntry.entries != null) {
                                for (String value : fieldValue.values) {
                                    for (Map map : dependency.list.entries) {
                                        if (map.containsKey(value)) {
                                            allowedValues.add(((String) map.get(value)).toLowerCase());
                                        }
                                    }
                                }
                            } else {
                                allowedValues.addAll(fieldValue.values);
                            }
                            if (!allowedValues.contains(fieldLayouts.get(dependency).getEditText().getText().toString().toLowerCase())) {
                                setFieldEnabled(rule.second, false);
                                // One failing condition is enough to disable the field, so the
                                // remaining conditions are not checked.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns key to value for every laid-out field. List fields map their label back to the key,
     * and a later matching entry overwrites an earlier one. Unmatched labels and missing edit
     * texts give "". State and non-list fields give the raw text.
     */
    public HashMap<String, String> collectValues() {
        HashMap<String, String> fieldValues = new HashMap<>();
        for (Field field : this.fieldLayouts.keySet()) {
            String value = "";
            TextInputLayout textInputLayout = this.fieldLayouts.get(field);
            if (!(textInputLayout == null || textInputLayout.getEditText() == null)) {
                String text = textInputLayout.getEditText().getText().toString();
                if (!Field.Type.LIST.equals(field.type) || field.list == null || field.list.entries == null || "state".equals(this.fieldKeys.get(field))) {
                    value = text;
                } else {
                    for (HashMap entry : field.list.entries) {
                        Iterator it = entry.keySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            String entryKey = (String) it.next();
                            if (((String) entry.get(entryKey)).equals(text)) {
                                value = entryKey;
                                break;
                            }
                        }
                    }
                }
            }
            fieldValues.put(this.fieldKeys.get(field), value);
        }
        return fieldValues;
    }

    public void validateAddress(Long cartId, String launchedFrom) {
        // Sends the collected values with the country and the "shipping" or "billing" type.
        // Retrofit delivers the callbacks on the main thread on Android, so they may start
        // activities directly.
        ApiClient.getInstance().getApi().validateAddress(this.countryCode, this.isShipping ? "shipping" : "billing", collectValues()).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable throwable) {
                // A network failure still moves on to the confirmation screen, without errors.
                AddressFormController.startConfirmAddressActivity(AddressFormController.this, null, cartId, AddressFormController.this.isShipping, launchedFrom);
            }

            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                // Field errors are passed on only when an unsuccessful response body parses to a
                // non-empty error list. Success, an empty or unparseable body, or an empty list
                // all fall through to the screen without errors.
                if (!response.isSuccessful()) {
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            // string() consumes the body; parsing exceptions are swallowed so that
                            // the fallback below still runs.
                            String body = errorBody.string();
                            if (!TextUtils.isEmpty(body)) {
                                ValidateFieldErrorResponse validateFieldErrorResponse = new Gson().fromJson(body, ValidateFieldErrorResponse.class);
                                if (validateFieldErrorResponse.error != null) {
                                    List<FieldError> errors = validateFieldErrorResponse.error.errors;
                                    if (errors != null && !errors.isEmpty()) {
                                        AddressFormController.startConfirmAddressActivity(AddressFormController.this, validateFieldErrorResponse.error.errors, cartId, AddressFormController.this.isShipping, launchedFrom);
                                        return;
                                    }
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                AddressFormController.startConfirmAddressActivity(AddressFormController.this, null, cartId, AddressFormController.this.isShipping, launchedFrom);
            }
        });
    }

    /**
     * Sends one key and value and receives a map of other field keys to values. With overwrite,
     * every returned key is set; otherwise only fields that have a view and are still empty are
     * filled. The result arrives asynchronously, so text the user typed meanwhile is kept in the
     * non-overwrite mode. Failures are ignored.
     */
    public final void fetchPrefill(String key, String value, boolean overwrite) {
        HashMap<String, String> prefillQuery = new HashMap<>();
        prefillQuery.put(key, value);
        ApiClient.getInstance().getApi().getFieldsForPrefill(this.countryCode, prefillQuery).enqueue(new retrofit2.Callback<Map<String, String>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, String>> call, retrofit2.Response<Map<String, String>> response) {
                Map<String, String> map;
                if (response.isSuccessful() && (map = response.body()) != null && !map.isEmpty()) {
                    for (String fieldKey : map.keySet()) {
                        if (overwrite) {
                            AddressFormController.this.setFieldValueByKey(fieldKey, map.get(fieldKey));
                        } else {
                            Field findField = AddressFormController.findField(AddressFormController.this.addressFormat, fieldKey);
                            if (AddressFormController.this.fieldLayouts.containsKey(findField)) {
                                TextInputLayout textInputLayout = AddressFormController.this.fieldLayouts.get(findField);
                                if (textInputLayout != null && textInputLayout.getEditText() != null && TextUtils.isEmpty(textInputLayout.getEditText().getText().toString())) {
                                    AddressFormController.this.setFieldValueByKey(fieldKey, map.get(fieldKey));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Map<String, String>> call, Throwable throwable) {
            }
        });
    }

    /**
     * Declares no methods; addField casts any listener it finds to BillingAddressHolder.
     */
    public interface FormListener {
    }

    /**
     * Creates, configures and attaches one field view. The key must exist in the format, because
     * the Field's members are read without a null check. A width of -1 is MATCH_PARENT for a
     * full-width field, and 0 with a weight shares a row.
     */
    public final void addField(String key, int width, String prefillValue, LinearLayout linearLayout, Float weight) {
        LinearLayout.LayoutParams layoutParams;
        Field findField = findField(this.addressFormat, key);
        final TextInputLayoutWithEditText textInputLayoutWithEditText = new TextInputLayoutWithEditText(this.activity);
        textInputLayoutWithEditText.setSmokeColor();
        // Both maps are filled before prefill is set below, because setFieldValue updates only
        // fields already present in fieldLayouts.
        this.fieldKeys.put(findField, key);
        this.fieldLayouts.put(findField, textInputLayoutWithEditText);
        // max_length caps input length through a length filter.
        if (findField.max_length != null) {
            textInputLayoutWithEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(findField.max_length.intValue())});
        }
        if (Field.Type.PHONE.equals(findField.type)) {
            // TYPE_CLASS_PHONE is used for both phone and numerical fields.
            textInputLayoutWithEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (Field.Type.NUMERICAL.equals(findField.type)) {
            textInputLayoutWithEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // Every change re-evaluates the enable rules and clears this field's error and error
        // colour.
        textInputLayoutWithEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                AddressFormController.this.updateDependentFields();
                textInputLayoutWithEditText.getEditText().setError(null);
                textInputLayoutWithEditText.setSmokeColor();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (AddressFormController.this.listener != null) {
                    textInputLayoutWithEditText.getEditText().getText().toString();
                    AddressFormController.FormListener formListener = AddressFormController.this.listener;
                    // Editing the address brings back the card input in place of the saved card
                    BillingAddressActivity owner = ((BillingAddressHolder) formListener).callback.activity;
                    if (owner.cardContainer.getVisibility() == View.VISIBLE) {
                        owner.formView.setVisibility(View.VISIBLE);
                        owner.summaryView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Both branches set the title as the hint; optional fields also get the optional marker.
        if (findField.required) {
            textInputLayoutWithEditText.setHint(findField.title);
        } else {
            textInputLayoutWithEditText.setHint(findField.title);
            textInputLayoutWithEditText.setOptional();
        }

        if (!TextUtils.isEmpty(findField.mask)) {
            // Each "X" in the mask becomes a digit or any-character slot
            String slot = (Field.Type.PHONE.equals(findField.type) || Field.Type.NUMERICAL.equals(findField.type)) ? "[0]" : "[_]";
            // For example, a phone mask "XX-XX" becomes "[0][0]-[0][0]". The formatted text keeps
            // the "-", so "12-34" has the mask's length of 5, which hasInvalidFields checks.
            String maskFormat = findField.mask.replaceAll("X", slot);
            ArrayList affineFormats = new ArrayList();
            affineFormats.add(maskFormat);
            EditText editText = textInputLayoutWithEditText.getEditText();
            com.redmadrobot.inputmask.helper.AffinityCalculationStrategy affinityCalculationStrategy = com.redmadrobot.inputmask.helper.AffinityCalculationStrategy.WHOLE_STRING;
            app.fragment.listeners.NoOpActionCallback valueListener = app.fragment.listeners.NoOpActionCallback.INSTANCE;
            List<?> customNotations = java.util.Collections.emptyList();
            com.redmadrobot.inputmask.MaskedTextChangedListener maskListener = new com.redmadrobot.inputmask.MaskedTextChangedListener(maskFormat, affineFormats, customNotations, affinityCalculationStrategy, true, false, editText, null, valueListener, false);
            // The same mask listener handles both text changes and focus changes.
            editText.addTextChangedListener(maskListener);
            editText.setOnFocusChangeListener(maskListener);
        }

        // List fields cannot be typed into; tapping opens the option picker through
        // FieldSelectClickListener.
        if (Field.Type.LIST.equals(findField.type) && findField.list != null && findField.list.entries != null) {
            textInputLayoutWithEditText.getEditText().setKeyListener(null);
            textInputLayoutWithEditText.setOnClickListener(new FieldSelectClickListener(this, key, findField));
        }
        textInputLayoutWithEditText.getEditText().setOnFocusChangeListener(new FieldFocusListener(this, textInputLayoutWithEditText, findField, key));

        if (weight != null) {
            // Width 0 with a weight shares the row by ratio.
            layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, weight.floatValue());
        } else {
            // Without a weight, the given width is used, which is MATCH_PARENT for single-field
            // groups.
            layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.setMargins(MARGIN_PX, MARGIN_PX, MARGIN_PX, MARGIN_PX);
        textInputLayoutWithEditText.setLayoutParams(layoutParams);
        // Prefill goes through setFieldValueByKey, so a list key is shown as its label.
        if (!TextUtils.isEmpty(prefillValue)) {
            setFieldValueByKey(key, prefillValue);
        }
        // Conditional fields start disabled until updateDependentFields finds that their
        // conditions are met.
        if (findField.enable_by_fields_and_values != null && !findField.enable_by_fields_and_values.isEmpty()) {
            textInputLayoutWithEditText.setEnabled(false);
            this.enableRules.add(new androidx.core.util.Pair(findField.enable_by_fields_and_values, findField));
        }
        linearLayout.addView(textInputLayoutWithEditText);
    }

    /**
     * Only non-empty "fields" groups are built. One field spans the container; several share a
     * horizontal row weighted by size_ratios. For example, ratios [2, 1] give the two fields two
     * thirds and one third of the width.
     */
    public final void addGroups(List<Group> list) {
        if (list != null) {
            for (Group group : list) {
                if ("fields".equals(group.type) && group.fields != null && !group.fields.isEmpty()) {
                    if (group.fields.size() == 1) {
                        String key = group.fields.get(0);
                        if (this.container != null) {
                            // Prefill comes from getShippingPrefill or getBillingPrefill according
                            // to the form's mode.
                            addField(key, -1, this.isShipping ? getShippingPrefill(key) : getBillingPrefill(key), this.container, null);
                        }
                    } else {
                        LinearLayout row = new LinearLayout(this.activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        for (int i = 0; i < group.fields.size(); i++) {
                            float ratio = 1.0f;
                            // A missing or short ratio list throws, and the catch keeps the
                            // default weight of 1.0.
                            try {
                                ratio = group.size_ratios.get(i).floatValue();
                            } catch (Exception unused) {
                            }
                            String key = group.fields.get(i);
                            addField(key, 0, this.isShipping ? getShippingPrefill(key) : getBillingPrefill(key), row, Float.valueOf(ratio));
                        }
                        // The row's fields are registered even when there is no container to
                        // attach the row to.
                        if (this.container != null) {
                            this.container.addView(row);
                        }
                    }
                }
            }
        }
    }

    public final Field findFieldByKey(String key) {
        return findField(this.addressFormat, key);
    }

    /**
     * Builds the same line layout as formatAddressGroups, but from the views' current text, so
     * list fields show labels and state is upper-cased. display_fields must be non-null. Each key
     * is found by a linear scan over the laid-out fields.
     */
    public String buildAddressSummary() {
        List groups;
        String line;
        if (this.isShipping) {
            if (addressFormat.display_fields.shipping != null) {
                groups = addressFormat.display_fields.shipping.groups;
            } else {
                groups = null;
            }
        } else {
            if (addressFormat.display_fields.billing != null) {
                groups = addressFormat.display_fields.billing.groups;
            } else {
                groups = null;
            }
        }

        StringBuilder sb = new StringBuilder("");

        if (groups != null) {
            for (Group group : (List<Group>) groups) {
                // Non-field groups yield an empty line, which is dropped below.
                if (!"fields".equals(group.type) || group.fields == null || group.fields.isEmpty()) {
                    line = "";
                } else {
                    if (group.fields.size() == 1) {
                        line = "";
                        String key = group.fields.get(0);
                        Iterator<Field> it = fieldLayouts.keySet().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Field field = it.next();
                            if (fieldKeys.containsKey(field) && fieldKeys.get(field).equals(key)) {
                                TextInputLayout textInputLayout = fieldLayouts.get(field);
                                if ("state".equals(key)) {
                                    line = textInputLayout.getEditText().getText().toString().toUpperCase();
                                    break;
                                } else {
                                    line = textInputLayout.getEditText().getText().toString();
                                    break;
                                }
                            }
                        }
                    } else {
                        List parts = new ArrayList();

                        for (int i = 0; i < group.fields.size(); i++) {
                            String key = group.fields.get(i);
                            Iterator<Field> fieldIterator = fieldLayouts.keySet().iterator();
                            while (true) {
                                if (!fieldIterator.hasNext()) {
                                    break;
                                }
                                Field field = fieldIterator.next();
                                if (fieldKeys.containsKey(field) && fieldKeys.get(field).equals(key)) {
                                    TextInputLayout fieldLayout = fieldLayouts.get(field);
                                    // Empty values are left out so that no stray ", " separators
                                    // appear.
                                    if (!TextUtils.isEmpty(fieldLayout.getEditText().getText().toString())) {
                                        parts.add(!"state".equals(key) ? fieldLayout.getEditText().getText().toString() : fieldLayout.getEditText().getText().toString().toUpperCase());
                                    }
                                    break;
                                }
                            }
                        }
                        line = TextUtils.join(", ", parts);
                    }
                }
                if (!TextUtils.isEmpty(line)) {
                    sb.append(line);
                    sb.append("\n");
                }
            }
        }
        // trim() drops the final newline. For example, "Main St 1\n1000, Town\n" becomes "Main St
        // 1\n1000, Town".
        return sb.toString().trim();
    }

    /**
     * Clears the old errors, then flags every enabled required field that is empty or whose text
     * length differs from its mask length. All failures are shown at once rather than stopping at
     * the first. Disabled and optional fields are never flagged.
     */
    public boolean hasInvalidFields() {
        boolean hasErrors = false;
        for (Field field : this.fieldLayouts.keySet()) {
            TextInputLayoutWithEditText textInputLayoutWithEditText = this.fieldLayouts.get(field);
            EditText editText = textInputLayoutWithEditText.getEditText();
            String text = null;
            editText.setError(null);
            if (textInputLayoutWithEditText.getEditText() != null && textInputLayoutWithEditText.getEditText().getText() != null) {
                text = textInputLayoutWithEditText.getEditText().getText().toString();
            }
            if (textInputLayoutWithEditText.getEditText().isEnabled() && field.required) {
                if (TextUtils.isEmpty(text)) {
                    showError(this.activity, textInputLayoutWithEditText, this.activity.getString(R.string.required));
                } else {
                    // For example, mask "XX-XX" accepts "12-34" (length 5) but flags "12-3".
                    if (TextUtils.isEmpty(field.mask) || field.mask.length() == text.length()) {
                        continue;
                    }
                    showError(this.activity, textInputLayoutWithEditText, this.activity.getString(R.string.error_required_format, field.mask));
                }
                hasErrors = true;
            }
        }
        return hasErrors;
    }

    public boolean mustValidateShipping() {
        // True only when the shipping display layout sets must_validate; a null anywhere along the
        // path gives false.
        if (this.addressFormat != null && this.addressFormat.display_fields != null
                && this.addressFormat.display_fields.shipping != null && this.addressFormat.display_fields.shipping.must_validate) {
            return true;
        }
        return false;
    }
}
