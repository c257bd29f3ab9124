package com.soltator.activities;

public class StoriesActivity extends BaseFragmentActivity {
}
