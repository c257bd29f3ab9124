package com.salesforce.android.chat.ui.internal.prechat;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.field.PreChatField;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The form shown before a chat starts: one entry per pre-chat field, prefilled with the field's
 * value, and a button that sends the form. a is true once it was sent; b holds the fields, handed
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
        for (PreChatField field : b) {
            EditText entry = new EditText(this);
            entry.setHint(field.label);
            entry.setText(field.value == null ? "" : String.valueOf(field.value));
            root.addView(entry);
            entries.add(entry);
        }
        Button send = new Button(this);
        send.setText(R.string.pre_chat_start_chat);
        send.setOnClickListener(v -> {
            for (int i = 0; i < entries.size(); i++) {
                b.get(i).value = entries.get(i).getText().toString();
            }
            a = true;
            finish();
        });
        root.addView(send);
        setContentView(root);
    }
}
