/*
 * A Material text-input layout that builds and adds its own edit text, styled from XML attributes.
 * Those attributes set a colour scheme (2 cash, 3 smoke, anything else ruby), single-line or
 * max-lines, an optional flag, left and right drawables and an input type. The edit text is
 * created in `init`, and every later call reaches it through `getEditText()`. The scheme chosen at
 * inflation also drives the normal and error backgrounds in `setErrorEnabled`.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import app.util.AppUtils;

import androidx.core.content.res.ResourcesCompat;
public class TextInputLayoutWithEditText extends TextInputLayout {
    private int colorScheme;
    private Integer inputType;
    private Drawable drawableLeft;
    private Drawable drawableRight;

    public TextInputLayoutWithEditText(Context context) {
        super(context);
        init(null, 0);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextInputLayoutWithEditText, defStyle, 0);
        // Defaults to 1, which falls to the ruby branch of every switch on this value.
        colorScheme = a.getInt(R.styleable.TextInputLayoutWithEditText_color_scheme, 1);

        // Left null when the attribute is absent, so the edit text keeps its default input type.
        if (a.hasValue(R.styleable.TextInputLayoutWithEditText_android_inputType)) {
            inputType = a.getInt(R.styleable.TextInputLayoutWithEditText_android_inputType, 0);
        }

        boolean isSingleLine = a.getBoolean(R.styleable.TextInputLayoutWithEditText_is_single_line, true);
        boolean isOptional = a.getBoolean(R.styleable.TextInputLayoutWithEditText_optional, false);
        // 0 means unset; any positive value overrides the single-line setting below.
        int maxLineCount = a.getInt(R.styleable.TextInputLayoutWithEditText_max_lines, 0);
        drawableLeft = a.getDrawable(R.styleable.TextInputLayoutWithEditText_drawableLeftCompat);
        drawableRight = a.getDrawable(R.styleable.TextInputLayoutWithEditText_drawableRightCompat);

        a.recycle();

        int textInputLayoutColor;
        int textColor;
        int drawable;
        switch (this.colorScheme) {
            case 2:
                textInputLayoutColor = R.color.text_input_layout_cash;
                textColor = R.color.cash_bold;
                drawable = R.drawable.cash_input;
                break;
            case 3:
                textInputLayoutColor = R.color.text_input_layout_smoke;
                textColor = R.color.smoke_bold;
                drawable = R.drawable.smoke_input;
                break;
            default:
                textInputLayoutColor = R.color.text_input_layout_ruby;
                textColor = R.color.ruby_bold;
                drawable = R.drawable.ruby_input;
                break;
        }
        setErrorTextAppearance(R.style.TextInputLayoutErrorAppearance);
        setDefaultHintTextColor(getResources().getColorStateList(textInputLayoutColor));

        // Anonymous subclass that turns off spelling suggestions for this field.
        AppCompatEditText editText = new AppCompatEditText(getContext()) {
            @Override
            public boolean isSuggestionsEnabled() {
                return false;
            }
        };
        editText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_regular));
        editText.setBackground(null);
        editText.setTextColor(getContext().getColor(textColor));

        // An explicit line limit wins; otherwise single-line is applied unless the XML disabled
        // it.
        if(maxLineCount > 0){
            editText.setMaxLines(maxLineCount);
        } else if (isSingleLine) {
            editText.setSingleLine();
        }

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        // Shrinks the edit text's default padding: sides halved, top quartered, and the bottom cut
        // to a third only in single-line mode.
        editText.setPadding(editText.getPaddingLeft()/2, editText.getPaddingTop()/4, editText.getPaddingRight()/2, isSingleLine ? editText.getPaddingBottom()/3 : editText.getPaddingBottom());
        editText.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));

        int paddingLeftAndRight = Util.dpToPx(this.getContext(), 16.0f);
        // Multi-line fields get no vertical padding on the layout itself.
        int paddingTop = isSingleLine ? Util.dpToPx(this.getContext(), 11.0f) : 0;
        int paddingBottom = isSingleLine ? Util.dpToPx(this.getContext(), 16.0f) : 0;
        this.setPadding(paddingLeftAndRight, paddingTop, paddingLeftAndRight, paddingBottom);

        setBackgroundResource(drawable);
        // Adding the edit text lets the layout adopt it, so `getEditText()` returns it from here
        // on; the calls below depend on this order.
        addView(editText);

        // Replaces any XML right drawable with the "optional" label.
        if (isOptional) {
            this.setOptional();
        }

        // Reapplies both drawables; when the field is optional, `drawableRight` already holds the
        // label.
        getEditText().setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);

        if (inputType != null) {
            getEditText().setInputType(inputType);
        }
    }

    public void setOptional() {
        // The label takes the edit text's current text colour, so it matches the scheme set
        // earlier in `init`.
        Drawable compoundDrawableRight = new TextDrawable(getContext().getString(R.string.optional), getEditText().getCurrentTextColor());
        drawableRight = compoundDrawableRight;
        getEditText().setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, this.drawableRight, null);
    }

    public void setCompoundDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        // Each setter keeps the stored drawable for the other side.
        getEditText().setCompoundDrawablesWithIntrinsicBounds(this.drawableLeft, null, drawableRight, null);
    }

    public void setCompoundDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
        getEditText().setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, this.drawableRight, null);
    }

    public void setText(int textid) {
        getEditText().setText(textid);
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public String getText() {
        return AppUtils.getEditTextValue(this);
    }

    /**
     * These recolour methods do not change `colorScheme`, so a later `setErrorEnabled` call
     * switches back to the background of the inflated scheme.
     */
    public void setRubyColor() {
        setDefaultHintTextColor(getResources().getColorStateList(R.color.text_input_layout_ruby));
        getEditText().setTextColor(getContext().getColor(R.color.ruby_bold));
        setBackgroundResource(R.drawable.ruby_input);
    }

    public void setCashColor() {
        setDefaultHintTextColor(getResources().getColorStateList(R.color.text_input_layout_cash));
        getEditText().setTextColor(getContext().getColor(R.color.cash_bold));
        setBackgroundResource(R.drawable.cash_input);
    }

    public void setSmokeColor() {
        setDefaultHintTextColor(getResources().getColorStateList(R.color.text_input_layout_smoke));
        getEditText().setTextColor(getContext().getColor(R.color.smoke_bold));
        setBackgroundResource(R.drawable.smoke_input);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
        // Chooses the error or normal background for the scheme; the values map as in `init`.
        switch (this.colorScheme) {
            case 2:
                setBackgroundResource(enabled ? R.drawable.cash_input_error : R.drawable.cash_input);
                return;
            case 3:
                setBackgroundResource(enabled ? R.drawable.smoke_input_error : R.drawable.smoke_input);
                return;
            default:
                setBackgroundResource(enabled ? R.drawable.ruby_input_error : R.drawable.ruby_input);
                return;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on the edit text, not on the layout. Making it non-focusable means a
        // tap fires the click rather than starting text entry.
        getEditText().setFocusable(false);
        getEditText().setOnClickListener(listener);
    }
}
