package com.soltator.activities;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens that have an action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /** The window's content frame (android.R.id.content), set once the content view is set. */
    public ViewGroup rootView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        rootView = (ViewGroup) findViewById(android.R.id.content);
    }
}
