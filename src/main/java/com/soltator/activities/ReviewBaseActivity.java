package com.soltator.activities;

public abstract class ReviewBaseActivity extends BaseActivity {
}
