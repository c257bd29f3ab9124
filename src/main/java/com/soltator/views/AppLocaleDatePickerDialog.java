/*
 * Wraps the given context in one whose configuration uses the app's default locale, and builds the
 * dialog on that context.
 */
package com.soltator.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;

import com.soltator.CoreApplication;

/**
 * A date picker in the app's language rather than the device's.
 */
public class AppLocaleDatePickerDialog extends DatePickerDialog {
    public AppLocaleDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        // month is passed through unchanged, with 0 for January as in DatePickerDialog.
        super(localized(context), listener, year, month, dayOfMonth);
    }

    private static Context localized(Context context) {
        // The configuration is copied so the caller's resources keep their own locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(CoreApplication.defaultLocale);
        return context.createConfigurationContext(configuration);
    }
}
