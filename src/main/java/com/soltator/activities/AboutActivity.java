package com.soltator.activities;

public class AboutActivity extends BaseFragmentActivity {
}
