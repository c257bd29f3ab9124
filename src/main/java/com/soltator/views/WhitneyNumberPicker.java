/*
 * Extends the platform number picker so that each instance, right after the superclass
 * constructor, swaps the picker's private selection divider for the drawable loaded from
 * R.color.red_new. It also restyles every EditText child added through any of the three addView
 * overloads with the graphik_regular font and a two-line height. All three constructors end in
 * init, which ignores its arguments and only runs the divider replacement. Reflection failures are
 * printed or logged and leave the stock divider in place.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;

public class WhitneyNumberPicker extends NumberPicker
{
    private static final String TAG = WhitneyNumberPicker.class.getSimpleName();

    public WhitneyNumberPicker(Context context)
    {
        super(context);
        init(null, 0);
    }

    public WhitneyNumberPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public WhitneyNumberPicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    // Replaces the private selection divider drawable of NumberPicker via reflection
    private void dividerColor()
    {
        Field selectionDivider = null;
        Class<?> numberPickerClass = null;

        try
        {
            // The field is looked up on NumberPicker itself because getDeclaredField only sees
            // fields declared by that exact class, not ones this subclass inherits.
            numberPickerClass = Class.forName("android.widget.NumberPicker");
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Each stage runs only if the previous lookup succeeded, so a missing class or field ends
        // the method quietly instead of throwing out of a constructor.
        if (numberPickerClass != null)
        {
            try
            {
                selectionDivider = numberPickerClass.getDeclaredField("mSelectionDivider");
            }
            catch (NoSuchFieldException e)
            {
                e.printStackTrace();
            }
        }
        if (selectionDivider != null)
        {
            try
            {
                // The field is private, so without setAccessible the set call would throw
                // IllegalAccessException.
                selectionDivider.setAccessible(true);
                selectionDivider.set(this, getContext().getDrawable(R.color.red_new));
            }
            catch (IllegalArgumentException e)
            {
                Log.e(TAG, "IllegalArgumentException: " + e);
            }
            catch (Resources.NotFoundException e)
            {
                Log.e(TAG, "NotFoundException: " + e);
            }
            catch (IllegalAccessException e)
            {
                Log.e(TAG, "IllegalAccessException: " + e);
            }
        }
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        dividerColor();
    }

    private void updateView(View child)
    {
        if (child instanceof EditText)
        {
            ((EditText) child).setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_regular));
            ((EditText) child).setLines(2);
            ((EditText) child).setMinLines(2);
        }
    }

    @Override
    public void addView(View child)
    {
        // Each overload lets the superclass attach the child first and then restyles it; children
        // that are not EditText pass through unchanged.
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        updateView(child);
    }

}
