/*
 * Lets the user pick the app language from LanguageUtils.supportedLanguages, showing each code's
 * display name and marking the current code in the adapter. Choosing a different code writes it to
 * preferences under localeCode and applies it to the activity. Choosing the current code, or
 * cancelling, only closes the dialog.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;

import app.core.LanguageUtils;
import app.ui.adapters.VintageSelectAdapter;
import app.checkout.util.CheckoutUtils;

import java.util.ArrayList;

import soltator.web.app.R;

public class SelectLanguageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = SelectLanguageDialogFragment.class.getSimpleName();
    public VintageSelectAdapter adapter;
    /**
     * The code treated as current is the saved one, or "en" when nothing is saved or the saved
     * code is not supported.
     */
    public String currentLocale;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();

        if (which != DialogInterface.BUTTON_NEGATIVE) {
            // languageNames was built in the same order as supportedLanguages, so the row position
            // indexes the code list directly; row 2, for example, maps to
            // supportedLanguages.get(2).
            String locale = LanguageUtils.supportedLanguages.get(which);
            if (!TextUtils.equals(locale, currentLocale)) {
                adapter.selectedValue = locale;
                adapter.notifyDataSetChanged();

                // This is written before applySavedLocale runs; apply() changes the in-memory
                // values at once, so any read of localeCode that follows sees the new code.
                CoreApplication.instance.getWineListPreferences().edit().putString("localeCode", locale).apply();
                CheckoutUtils.applySavedLocale(getActivity());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Log
        FirebaseCrashlytics.getInstance().log(TAG);

        ArrayList<String> languageNames = new ArrayList<String>();
        for (String supportedLanguage : LanguageUtils.supportedLanguages) {
            languageNames.add(LanguageUtils.getLanguageName(supportedLanguage));
        }

        final String savedLocale = currentLocale = CoreApplication.instance.getWineListPreferences().getString("localeCode", "en");
        // Fall back to English when the saved locale is not supported.
        if (!LanguageUtils.supportedLanguages.contains(savedLocale)) {
            currentLocale = "en";
        }

        adapter = new VintageSelectAdapter(getActivity(), currentLocale, languageNames);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.select_language);
        alertDialogBuilder.setAdapter(adapter, this);
        alertDialogBuilder.setNegativeButton(R.string.cancel, this);
        return alertDialogBuilder.create();
    }

}  // class
