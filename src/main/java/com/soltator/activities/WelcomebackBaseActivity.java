package com.soltator.activities;

public abstract class WelcomebackBaseActivity extends BaseFragmentActivity {
}
