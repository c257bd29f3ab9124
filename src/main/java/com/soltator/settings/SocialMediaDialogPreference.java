/*
 * A DialogPreference with no behaviour of its own. Each constructor chains down to the
 * four-argument super constructor, with dialogPreferenceStyle as the default style attribute.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import soltator.web.app.R;

public class SocialMediaDialogPreference extends DialogPreference {
	public SocialMediaDialogPreference(Context context) {
		this(context, null);
	}

	public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.dialogPreferenceStyle);
	}

	public SocialMediaDialogPreference(Context context, AttributeSet attrs, int defStyle) {
		// The same defStyle value is passed as both the style attribute and the style resource.
		this(context, attrs, defStyle, defStyle);
	}

	public SocialMediaDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
