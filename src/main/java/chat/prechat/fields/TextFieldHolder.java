/*
 * Binds a free-text pre-chat field to a text input layout and copies each edit into the field's
 * value. bind detaches the shared watcher, loads the hint, input type and text from the model,
 * then attaches the watcher again. As a result, only the user's edits reach the model and the
 * change listener.
 */
package chat.prechat.fields;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.service.common.ui.views.SalesforceTextInputLayout;

import app.chat.field.PreChatField;
import app.fields.TextField;
import app.text.CaseFeedTextWatcher;
import app.util.AppUtils;

public class TextFieldHolder extends RecyclerView.ViewHolder implements FieldBinder {
    @NonNull
    public final SalesforceTextInputLayout view;
    public TextField model;
    public ChangeListener listener;

    /**
     * There is one watcher per holder. It writes the value only for editable fields, but it
     * notifies the listener on every change while a model is bound.
     */
    public CaseFeedTextWatcher textWatcher = new CaseFeedTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (model != null) {
                String text = s.toString();
                if (!model.readOnly)
                    model.value = text;
                if (TextFieldHolder.this.listener != null)
                    TextFieldHolder.this.listener.onValueChanged(model);
            }
        }
    };

    public TextFieldHolder(@NonNull SalesforceTextInputLayout view) {
        super(view);

        this.view = view;
    }

    @Override
    public void bind(PreChatField field) {
        // Other field types are ignored, leaving the previous model and watcher in place.
        if (field instanceof TextField) {
            model = (TextField) field;

            EditText input = view.getEditText();
            // Detaching first keeps the setText below from being taken as a user edit and reported
            // to the listener.
            input.removeTextChangedListener(textWatcher);

            view.setCounterMaxLength(0);
            view.setCounterEnabled(model.textOnly);
            // Deriving the id from the field name gives the input the same id each time that field
            // is bound.
            input.setId(model.name.hashCode());
            input.setInputType(model.inputType);

            String label = model.label;
            if (model.required)
                label = AppUtils.concatStrings(label, "*");
            view.setHint(label);

            Object value = model.value;
            // A null value clears any text from a previously bound field.
            input.setText(value != null ? value.toString() : "");

            input.setEnabled(!model.readOnly);

            input.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
