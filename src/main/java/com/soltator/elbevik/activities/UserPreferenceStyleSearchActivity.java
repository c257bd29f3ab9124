package com.soltator.elbevik.activities;

/**
 * The taste profile's search for a style, region or grape to add ("object_type"): the taste
 * profile search screen under the name the profile opens it by.
 */
public class UserPreferenceStyleSearchActivity extends TasteProfileSearchBaseActivity {
}
