/*
 * Edit-text preference that drops null or empty text, so the saved value stays at the last
 * non-empty string.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class NonEmptyEditTextPreference extends EditTextPreference {

	public NonEmptyEditTextPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public NonEmptyEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NonEmptyEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NonEmptyEditTextPreference(Context context) {
		super(context);
	}

	@Override
	public void setText(String text) {
		// TextUtils.isEmpty is true for both null and "", so clearing the field and confirming
		// leaves the old text stored and shown.
		if(!TextUtils.isEmpty(text)){
			super.setText(text);
		}
	}
}
