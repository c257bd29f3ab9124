/*
 * Finds the text input layouts of a checkout address form inside a given container and records
 * them per field. The constructor walks the field groups in insertion order and passes each field
 * to bindField. bindField picks the matching public layout slot by the field's product and hands
 * the layout to attachLayout. attachLayout adds each found layout to layoutsByField. For fields
 * that are not enabled, it also inflates an optional marker next to the input and ties the
 * marker's visibility to whether the input is empty.
 */
package app.checkout.address;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import soltator.web.app.R;

import app.checkout.model.CheckoutItem;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AddressFormFields {
    /**
     * Each layout slot holds the last layout bound for its product. It is null when that product
     * never appears or its view is not in the container, so callers must check for null.
     */
    public TextInputLayout countryLayout;

    public TextInputLayout cityLayout;
    public TextInputLayout companyLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout noteLayout;
    public TextInputLayout phoneLayout;
    public TextInputLayout postalCodeLayout;
    public TextInputLayout referenceLayout;
    public TextInputLayout secondaryLayout;
    public TextInputLayout vatLayout;
    public TextInputLayout stateLayout;
    public TextInputLayout streetLayout;

    private static final Pattern BRAZIL_VAT_PATTERN = Pattern.compile("^[0-9]{3}.[0-9]{3}.[0-9]{3}-[0-9]{2}$");
    private static final Pattern BRAZIL_ZIPCODE_PATTERN = Pattern.compile("^[0-9]{5}-[0-9]{3}$");
    private static final Pattern SWEDEN_ZIPCODE_PATTERN = Pattern.compile("^[0-9]{3} [0-9]{2}$");

    /**
     * Insertion-ordered, so iteration follows the order of the groups and of the fields inside
     * each group; only layouts that were actually found are put here.
     */
    public Map<CheckoutItem, TextInputLayout> layoutsByField = new LinkedHashMap<>();

    public AddressFormFields(LinearLayout view, LinkedHashMap<String, List<CheckoutItem>> checkoutItemGroups) {
        Collection<List<CheckoutItem>> values = checkoutItemGroups.values();
        for (List<CheckoutItem> value : values) {
            int size = value.size();
            // An empty group is skipped; a group of one or of many binds each of its fields, in
            // list order.
            if (size == 1) {
                bindField(view, value.get(0));
            } else if (size > 1) {
                for (CheckoutItem checkoutField : value) {
                    bindField(view, checkoutField);
                }
            }
        }
    }

    public final void bindField(LinearLayout linearLayout, CheckoutItem checkoutField) {
        // Products without a case here are ignored, leaving both the slots and layoutsByField
        // unchanged. Each case looks the view up by the field's range.viewId, so a missing id
        // yields null, which attachLayout skips. Binding a second field of the same product
        // overwrites the slot, so the slot points to the last one bound.
        switch (checkoutField.product) {
            case FIRST_NAME:
                nameLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(nameLayout, checkoutField);
                break;
            case LAST_NAME:
                lastNameLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(lastNameLayout, checkoutField);
                break;
            case ADDRESS_LINE_1:
                streetLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(streetLayout, checkoutField);
                break;
            case POSTAL_CODE:
                postalCodeLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(postalCodeLayout, checkoutField);
                break;
            case CITY:
                cityLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(cityLayout, checkoutField);
                break;
            case STATE:
                stateLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(stateLayout, checkoutField);
                break;
            case COUNTRY:
                countryLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(countryLayout, checkoutField);
                break;
            case PHONE:
                phoneLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(phoneLayout, checkoutField);
                break;
            case COMPANY:
                // If the layout is missing from the view, the filter line below is skipped, just as
                // attachLayout skips nulls.
                companyLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(companyLayout, checkoutField);
                // At most 25 characters, forced to upper case
                if (companyLayout != null) {
                    // setFilters replaces any filters already on the edit text, such as a length
                    // limit set in the layout, so these two are the only ones in effect.
                    companyLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(25), new InputFilter.AllCaps()});
                }
                break;
            case EMAIL:
                emailLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(emailLayout, checkoutField);
                break;
            case ADDRESS_LINE_2:
                secondaryLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(secondaryLayout, checkoutField);
                break;
            case VAT:
                vatLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(vatLayout, checkoutField);
                break;
            case REFERENCE:
                referenceLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(referenceLayout, checkoutField);
                break;
            case NOTE:
                noteLayout = linearLayout.findViewById(checkoutField.range.viewId);
                attachLayout(noteLayout, checkoutField);
                break;
        }
    }

    /**
     * Registers a field layout; for an optional field, adds an "optional" marker shown while the field is empty.
     */
    public final void attachLayout(final TextInputLayout layout, CheckoutItem checkoutItem) {
        if (layout != null) {
            final FrameLayout frameLayout;

            // Only a field that is not enabled and whose layout sits directly in a FrameLayout
            // gets the marker; other layouts are registered without one.
            if (!checkoutItem.enabled && layout.getParent() instanceof FrameLayout) {
                new StringBuilder("").append(checkoutItem.product).toString();
                frameLayout = (FrameLayout) layout.getParent();
                // Inflating into the frame adds the marker as an extra child of the frame, beside
                // the input layout rather than inside it.
                View.inflate(layout.getContext(), R.layout.optional, frameLayout);
                layout.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The marker is looked up again on every text change rather than kept; if
                        // it cannot be found the change is ignored. Only changes update it, so its
                        // state before the first edit is whatever the inflated layout sets.
                        View optionalTextView = frameLayout.findViewById(R.id.optional);
                        if (optionalTextView != null) {
                            // Example: deleting the last character leaves the text empty and shows
                            // the marker again; typing any character hides it with GONE, so it
                            // takes no space.
                            optionalTextView.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) { }
                });
            }
            // Every non-null layout is registered here, whether or not a marker was added.
            layoutsByField.put(checkoutItem, layout);
        }
    }
}
