/*
 * Builds the pre-chat form in code from the fields in b, which must be set before onCreate runs.
 * Only FormField entries get an edit text; shown and entries are filled together, so index i in
 * one always matches index i in the other. The button writes every entry back into its field's
 * value, validates all of them, and only when none fail marks the form sent in a and finishes.
 */
package com.salesforce.android.chat.ui.internal.prechat;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.field.PreChatField;
import app.chat.ui.FormField;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The form shown before a chat starts: one entry per field the visitor fills, prefilled with the
 * field's value, and a button that sends the form once every such field is valid. a is true once it was sent; b holds the fields, handed
 * in by the pre-chat (d.a.a.a.a.a.k.e) when the activity is created.
 */
public class PreChatActivity extends AppCompatActivity {
    public boolean a;
    public List<? extends PreChatField> b = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final List<EditText> entries = new ArrayList<>();
        final List<PreChatField> shown = new ArrayList<>();
        for (PreChatField field : b) {
            // The visitor fills the form's fields (FormField); the others go to the agent unseen.
            if (!(field instanceof FormField)) {
                continue;
            }
            shown.add(field);
            EditText entry = new EditText(this);
            entry.setHint(field.label);
            // A null value shows as an empty entry; any other value shows in its String.valueOf
            // form.
            entry.setText(field.value == null ? "" : String.valueOf(field.value));
            root.addView(entry);
            entries.add(entry);
        }
        Button send = new Button(this);
        send.setText(R.string.pre_chat_start_chat);
        send.setOnClickListener(v -> {
            boolean valid = true;
            // Every field is checked rather than stopping at the first failure, so each invalid
            // entry gets its own error at once.
            for (int i = 0; i < entries.size(); i++) {
                // Each entry's text is stored into its field before validation, so the values are
                // kept even when the form is refused.
                shown.get(i).value = entries.get(i).getText().toString();
                // A required field left empty is refused: the form stays, saying so.
                if (!((FormField) shown.get(i)).isValid()) {
                    entries.get(i).setError(getString(R.string.required));
                    valid = false;
                }
            }
            if (!valid) {
                return;
            }
            // Set only after every field passed, just before the activity closes.
            a = true;
            finish();
        });
        root.addView(send);
        setContentView(root);
    }
}
