/*
 * Edits one profile text field, chosen by the arg_field key (bio, website, first name, last name
 * or alias), starting from arg_value. A text watcher keeps the remaining-character counter current
 * and enables Save only for non-blank text, except for bio and website, which may be saved blank.
 * onStart replaces Save's click handling so a website can be checked first and the dialog can stay
 * open on a bad URL. saveValue then writes the preference, posts a UserSettingEvent and queues an
 * UpdateUserSettingJob.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;

import app.jobs.UpdateUserSettingJob;
import com.common.jobs.events.UserSettingEvent;

import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;

public class UserDataDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = UserDataDialogFragment.class.getSimpleName();

    /**
     * The per-field limit for the length filter and the counter is 85 by default; onCreateDialog
     * lowers it to 50 for the alias before the filter is built.
     */
    public int maxLength = 85;

    public EditText commentsField;
    public TextView counterView;
    public String currentValue;
    public String fieldKey;

    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ignore.
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Ignore.
        }

        @Override
        public void afterTextChanged(Editable ed) {

            // Returns early while onCreateDialog is still running, for example when setText of the
            // saved value fires this watcher before the dialog exists.
            final AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog == null) {
                // No dialog yet.
                return;
            }

            final Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);

            // The blank test uses trimmed text, but the counter uses the raw length: with
            // maxLength 85, "  hi " enables Save and shows 80 left, while "   " disables it and
            // shows 85.
            final int length = ed.toString().trim().length();
            if (length > 0) {
                positiveButton.setEnabled(true);

                int count = maxLength - ed.length();
                counterView.setText(String.format(getString(R.string.charactersLeft), count));

            } else {
                positiveButton.setEnabled(false);

                counterView.setText(String.format(getString(R.string.charactersLeft), maxLength));
            }

            // Bio and website override the blank check, so Save stays enabled even for empty text.
            if ("pref_key_bio".equalsIgnoreCase(fieldKey) || "pref_key_website".equalsIgnoreCase(fieldKey)) {
                positiveButton.setEnabled(true);
            }
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Log
        FirebaseCrashlytics.getInstance().log(TAG);

        // fieldKey selects the title, the limit and the save path; keys are compared ignoring case
        // throughout.
        fieldKey = getArguments().getString("arg_field");
        currentValue = getArguments().getString("arg_value");

        final View v = View.inflate(getContext(), R.layout.user_data_layout, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.setPositiveButton(R.string.save, this);
        alertDialogBuilder.setNegativeButton(R.string.cancel, this);

        commentsField = (EditText) v.findViewById(R.id.edtComments);
        commentsField.addTextChangedListener(textWatcher);
        counterView = (TextView) v.findViewById(R.id.txtCharectersRemaining);

        if ("pref_key_bio".equalsIgnoreCase(fieldKey)) {
            alertDialogBuilder.setTitle(R.string.add_bio);

        } else if ("pref_key_website".equalsIgnoreCase(fieldKey)) {
            alertDialogBuilder.setTitle(R.string.add_website);

            // Only the website field maps the keyboard's Done action to a Save click, which then
            // goes through the URL check set up in onStart.
            commentsField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ((AlertDialog) UserDataDialogFragment.this.getDialog()).
                                getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                        return true;
                    }
                    return false;
                }
            });
        } else if ("first_name".equalsIgnoreCase(fieldKey)) {
            alertDialogBuilder.setTitle(R.string.first_name_settings);

        } else if ("last_name".equalsIgnoreCase(fieldKey)) {
            alertDialogBuilder.setTitle(R.string.last_name_settings);

        } else if ("pref_key_alias".equalsIgnoreCase(fieldKey)) {
            alertDialogBuilder.setTitle(R.string.alias);
            maxLength = 50;
        }

        // The counter starts from the saved value; with maxLength 50 and "wine" it reads 46 left.
        if (TextUtils.isEmpty(currentValue)) {
            counterView.setText(String.format(getString(R.string.charactersLeft), maxLength));
        } else {
            int count = maxLength - currentValue.length();
            counterView.setText(String.format(getString(R.string.charactersLeft), count));
        }

        final InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(maxLength);

        commentsField.requestFocus();
        // The filter is installed before the setText below, so a saved value longer than maxLength
        // is cut to that length; the selection then goes to maxLength, the end of the cut text.
        commentsField.setFilters(fa);

        if (!TextUtils.isEmpty(currentValue)) {
            commentsField.setText(currentValue);

            if (currentValue.length() > maxLength) {
                commentsField.setSelection(maxLength);
            } else {
                commentsField.setSelection(currentValue.length());
            }
        }

        return alertDialogBuilder.create();
    }

    /**
     * Save is handled by the listener set in onStart, so this receives only cancel, which closes
     * the dialog through AlertDialog's own handling.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart shows the dialog, so its buttons exist here. Setting the button's own
        // OnClickListener replaces AlertDialog's handler, which would otherwise dismiss the dialog
        // after every click.
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String value = commentsField.getText().toString();

                    // A website is accepted when it is empty or matches WEB_URL; any other value
                    // shows a toast and the dialog stays open. Every other field is saved as it is.
                    if ("pref_key_website".equalsIgnoreCase(fieldKey)) {
                        if (TextUtils.isEmpty(value) || (value.trim().length() > 0 && Patterns.WEB_URL.matcher(value).matches())) {
                            saveValue(UserDataDialogFragment.this, fieldKey, value);
                            dismiss();
                        } else {
                            MyApplication.showToast(UserDataDialogFragment.this.getString(R.string.invalidUrl));
                        }
                    } else {
                        saveValue(UserDataDialogFragment.this, fieldKey, value);
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Maps a field key to its preference key and setting name, then stores, posts and queues, in
     * that order, and dismisses; an unknown key returns without dismissing. For first_name or
     * last_name the lower-cased key serves as both setting and suffix, so "First_Name" saves
     * pref_key_first_name with setting first_name, and the alias saves pref_key_alias with setting
     * alias.
     */
    public static void saveValue(UserDataDialogFragment dialog, String key, String value) {

        if ("pref_key_bio".equalsIgnoreCase(key)) {

            CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_bio", value).apply();
            EventBus.getDefault().post(new UserSettingEvent("pref_key_bio", value));

            // Bio and website send setting names without the pref_key_ prefix: bio and website.
            MainApplication.sessionManager.addJob(new UpdateUserSettingJob("bio", value));

        } else if ("pref_key_website".equalsIgnoreCase(key)) {

            CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_website", value).apply();
            EventBus.getDefault().post(new UserSettingEvent("pref_key_website", value));

            MainApplication.sessionManager.addJob(new UpdateUserSettingJob("website", value));

        } else if ("first_name".equalsIgnoreCase(key) || "last_name".equalsIgnoreCase(key) || "pref_key_alias".equalsIgnoreCase(key)) {

            // The user's setting is first_name, last_name or alias, kept under its pref_key_ name.
            String setting = "pref_key_alias".equalsIgnoreCase(key) ? "alias" : key.toLowerCase();
            CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_" + setting, value).apply();
            EventBus.getDefault().post(new UserSettingEvent("pref_key_" + setting, value));

            MainApplication.sessionManager.addJob(new UpdateUserSettingJob(setting, value));

        } else {
            return;
        }

        dialog.dismiss();
    }
}
