/*
 * Shows a single-choice pre-chat field as a labelled spinner and writes the user's choice back
 * into the bound field model. bind rebuilds the adapter from the model's options and restores the
 * stored selection. The listener is installed once in the constructor and acts on whichever model
 * is bound at that moment. Spinner positions include the placeholder, so the model's index plus
 * one is what gets compared and set.
 */
package chat.prechat.fields;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforcePickListView;

import app.chat.field.PreChatField;
import app.fields.PickListField;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PicklistFieldHolder extends RecyclerView.ViewHolder implements FieldBinder {
    @NonNull
    public final SalesforcePickListView view;
    public ChangeListener listener;
    public PickListField model;

    public PicklistFieldHolder(@NonNull SalesforcePickListView view) {
        super(view);
        this.view = view;

        // Installed once per holder. Because it reads the model field when the event fires,
        // rebinding the holder to another field needs no new listener.
        view.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are shifted by one because of the placeholder
                if (model != null && position != model.getSelectedIndex() + 1) {
                    PicklistAdapter.PicklistOption option = (PicklistAdapter.PicklistOption) parent.getSelectedItem();
                    // The value is the PickListField option wrapped in bind, or null for the
                    // placeholder.
                    model.setValue(option.value);

                    if (listener != null)
                        listener.onValueChanged(model);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind(PreChatField field) {
        // Other field types are ignored and leave the previous model bound.
        if (!(field instanceof PickListField))
            return;

        model = (PickListField) field;

        String label = model.label;
        if (model.required)
            label = AppUtils.concatStrings(label, "*");
        view.getLabelView().setText(label);

        List<PicklistAdapter.PicklistOption> options = new ArrayList<>();
        for (PickListField.PickListOption option : model.options)
            options.add(new PicklistAdapter.PicklistOption(option.label, option));

        PicklistAdapter adapter = new PicklistAdapter(itemView.getContext(), R.string.pre_chat_picklist_select_hint, options);

        Spinner spinner = view.getSpinner();
        spinner.setAdapter(adapter);

        if (model.selectedOption != null)
            spinner.setSelection(model.getSelectedIndex() + 1);

        // Read-only fields disable the view; editable ones enable it again when reused.
        view.setEnabled(!model.readOnly);
    }

    @Override
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
