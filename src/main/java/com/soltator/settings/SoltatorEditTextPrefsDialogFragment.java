/*
 * Edit-text preference dialog that checks the text as it is typed and turns the OK button on or
 * off. newInstance stores the key and any optional limits in the arguments. onCreate reads them
 * back into fields, and onBindDialogView attaches a watcher that checks for empty text, then
 * length, then URL format.
 */
package com.soltator.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;


import soltator.web.app.R;

import androidx.appcompat.app.AlertDialog;
public class SoltatorEditTextPrefsDialogFragment extends EditTextPreferenceDialogFragmentCompat {
    public EditText editText;
    /**
     * Null means no length limit.
     */
    public Integer maxLength;
    /**
     * Stays true unless the arguments say otherwise.
     */
    public boolean emptiable = true;
    /**
     * Defaults to false when the argument is absent.
     */
    public boolean validateWebsite;
    
    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer maxLength, Boolean emptiable, Boolean validateWebsite) {
        SoltatorEditTextPrefsDialogFragment fragment = new SoltatorEditTextPrefsDialogFragment();
        Bundle b = new Bundle(1);
        b.putString("key", key);
        // Null limits are not stored at all, so onCreate keeps the field defaults.
        if (maxLength != null)
            b.putInt("MAX_LENGTH", maxLength);
        if (emptiable != null)
            b.putBoolean("EMPTIABLE", emptiable);
        if (validateWebsite != null)
            b.putBoolean("WEBSITE", validateWebsite);
        fragment.setArguments(b);
        return fragment;
    }
    
    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
        editText = (EditText) view.findViewById(android.R.id.edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
        
            @Override
            public void afterTextChanged(Editable s) {
                // The first failing check wins. With maxLength 5, "abcdef" (length 6) shows the
                // length error. With emptiable false, clearing the text shows the empty error
                // instead.
                if (!emptiable && TextUtils.isEmpty(s)) {
                    editText.setError(getString(R.string.this_field_cannot_be_empty));
                    // Assumes the dialog is an androidx AlertDialog that already has a positive
                    // button.
                    AlertDialog d = (AlertDialog) getDialog();
                    d.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else if (maxLength != null && s.length() > maxLength) {
                    editText.setError(getString(R.string.this_field_max_length, maxLength));
                    AlertDialog d = (AlertDialog) getDialog();
                    d.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else if (validateWebsite && !TextUtils.isEmpty(s) &&  !Patterns.WEB_URL.matcher(s).matches()) {
                    AlertDialog d = (AlertDialog) getDialog();
                    d.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    // All checks passed, so OK is enabled again after an earlier failure.
                    AlertDialog d = (AlertDialog) getDialog();
                    d.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("key");
        // containsKey guards keep the field defaults when an argument was left out.
        if (getArguments().containsKey("MAX_LENGTH"))
            maxLength = getArguments().getInt("MAX_LENGTH");
        if (getArguments().containsKey("EMPTIABLE"))
            emptiable = getArguments().getBoolean("EMPTIABLE");
        if (getArguments().containsKey("WEBSITE"))
            validateWebsite = getArguments().getBoolean("WEBSITE");
    }
}
