/*
 * Adds nothing to EditTextPreference: each of the four constructors forwards its arguments
 * unchanged to the matching super constructor, so it behaves exactly like EditTextPreference.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class SoltatorEditTextPreference extends EditTextPreference {
    public SoltatorEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public SoltatorEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public SoltatorEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SoltatorEditTextPreference(Context context) {
        super(context);
    }
    
}
