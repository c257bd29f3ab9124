/*
 * On every focus change of its view, gained or lost, resets the layout's hint text appearance to
 * resource id 0 and hides the soft keyboard for the edit text's window.
 */
package app.checkout3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class HintFocusListener implements View.OnFocusChangeListener {
    public final Context context;
    public final EditText editText;
    public final TextInputLayout inputLayout;

    public HintFocusListener(TextInputLayout textInputLayout, Context context, EditText editText) {
        this.inputLayout = textInputLayout;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TextInputLayout textInputLayout = this.inputLayout;
        Context context = this.context;
        EditText editText = this.editText;
        // Any exception from either step is caught and ignored, so a failure never reaches the
        // focus dispatch. If the hint step throws, the keyboard step is skipped.
        try {
            textInputLayout.setHintTextAppearance(0);
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception unused) {
        }
    }
}
