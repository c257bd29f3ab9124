/*
 * Binds a text, email or text-area form field to a text input layout. The constructor sets the
 * hint, adding an asterisk for required fields, and sets the counter limit, the id, the initial
 * text and an input type chosen by field type. It then listens for focus and edits. Each edit
 * clears any shown error and sets a sticky changed flag when the text differs from the last value
 * seen, and focus toggles the character counter. isValid checks, in order, whether a required
 * value is present, whether the email pattern matches and whether the length fits, and shows the
 * first failure's message on the layout.
 */
package app.cases.fieldview;

import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.salesforce.android.cases.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextInputLayout;

import app.cases.ui.ScrollRunnable;
import app.util.cursor.CursorHelper;
import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldType;
import app.util.AppUtils;

public class TextField implements FormField, TextWatcher, View.OnFocusChangeListener {

    public Field2 field;
    public SalesforceTextInputLayout inputLayout;
    public EditText editText;
    public boolean changed;
    /**
     * Holds the last text seen by afterTextChanged and is seeded with the initial value, so the
     * first edit is compared against that value.
     */
    public String lastValue = "";

    public TextField(SalesforceTextInputLayout view, Field2 field) {
        FieldType type = field.getType();
        if (type != FieldType.TEXT && type != FieldType.EMAIL && type != FieldType.TEXT_AREA) {
            throw new IllegalArgumentException("CaseField must be of type CaseFieldType.TEXT, CaseFieldType.EMAIL or CaseFieldType.TEXT_AREA.");
        }
        this.inputLayout = view;
        this.field = field;
        String label = field.getLabel();

        if (field.isRequired()) {
            label = AppUtils.concatStrings(label, "*");
        }
        inputLayout.setHint(label);
        // The same field length is the upper bound that isValid enforces.
        inputLayout.setCounterMaxLength(field.getLength());
        editText = inputLayout.getEditText();
        // Like the pick list, the id comes from the hash of the field name.
        editText.setId(field.getName().hashCode());

        String fieldValue = field.getValue();
        if (CursorHelper.isNotEmpty(fieldValue)) {
            editText.setText(fieldValue);
            lastValue = fieldValue;
        }
        // Both listeners are added after the initial setText, so setting the initial text does not
        // reach afterTextChanged or mark the field changed.
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);

        // Email gets the web-email keyboard variation on a single line, text area allows multiple
        // lines with sentence caps, and plain text is a single line with sentence caps.
        if (FieldType.EMAIL == field.getType()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            editText.setMaxLines(1);
        } else if (FieldType.TEXT_AREA == field.getType()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            editText.setMaxLines(1);
        }
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public Field2 getField() {
        return field;
    }

    @Override
    public boolean hasFocus() {
        return editText.isFocused();
    }

    @Override
    public void scrollIntoView() {
        editText.post(new ScrollRunnable(editText));
    }

    @Override
    public boolean isValid() {
        final boolean isRequired = field.isRequired();
        final String text = getValue();
        final Resources resources = editText.getResources();

        // An empty optional field passes with no further checks.
        if (CursorHelper.isEmpty(text)) {
            if (isRequired) {
                inputLayout.setError(resources.getString(
                        R.string.cases_validation_error_field_required_text,
                        field.getLabel()));
                return false;
            }
        } else {
            // The format check runs before the length check, so an over-long malformed email
            // reports the format error.
            if (FieldType.EMAIL == field.getType()
                    && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                inputLayout.setError(resources.getString(
                        R.string.cases_validation_error_invalid_field_text,
                        field.getLabel()));
                return false;
            }

            // The length is measured on getValue's text: with a limit of 10, an 11-character value
            // fails and a 10-character value passes.
            if (text.length() > field.getLength()) {
                inputLayout.setError(resources.getString(R.string.cases_validation_error_length_invalid_text));
                return false;
            }
        }

        return true;
    }

    @Override
    public String getValue() {
        return AppUtils.getTrimmedText(editText);
    }

    @Override
    public View getView() {
        return inputLayout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The counter is shown only while the edit text has focus.
        inputLayout.setCounterEnabled(hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        final CharSequence error = inputLayout.getError();
        // The error is cleared and disabled only when a non-empty error is showing, so any edit
        // dismisses a previous validation message.
        if (error != null && !CursorHelper.isEmpty(error.toString())) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        }
        // The flag is sticky: if the initial text is "abc", typing "abcd" sets changed, and
        // deleting back to "abc" leaves it true.
        if (!lastValue.equals(editable.toString())){
            changed = true;
        }
        lastValue = editable.toString();

    }
}
