/*
 * Edit-text preference dialog fragment adding only a public zero constant.
 */
package com.soltator.settings;

public class NonEmptyEditTextPrefsDialogFragment extends SoltatorEditTextPrefsDialogFragment {
	public static final int DEFAULT_VALUE = 0;
}
