/*
 * Deprecated text-input holder for PicklistModel fields. Binding stores the model and then throw
 * null raises a NullPointerException.
 */
package chat.prechat.fields;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.service.common.ui.views.SalesforceTextInputLayout;

import app.chat.field.PreChatField;
import app.chat.field.PicklistModel;
import app.text.CaseFeedTextWatcher;

@Deprecated
public class TextInputHolder extends RecyclerView.ViewHolder implements FieldBinder {
    @NonNull
    public final SalesforceTextInputLayout view;
    public PicklistModel model;
    public ChangeListener listener;

    public TextInputHolder(@NonNull SalesforceTextInputLayout view) {
        super(view);

        this.view = view;
        // Added once in the constructor. Text changes are ignored until a model is stored; after
        // that, any change raises a NullPointerException.
        view.getEditText().addTextChangedListener(new CaseFeedTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (model != null) {
                    throw null;
                }
            }
        });

    }

    @Override
    public void bind(PreChatField field) {
        // Fields of other types return without touching the holder's state.
        if (field instanceof PicklistModel) {
            this.model = (PicklistModel) field;
            // Binding this deprecated model always fails
            throw null;
        }
    }

    @Override
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
