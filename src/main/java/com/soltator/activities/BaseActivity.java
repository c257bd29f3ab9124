package com.soltator.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens that have an action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
