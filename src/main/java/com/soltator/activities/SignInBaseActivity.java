package com.soltator.activities;

public class SignInBaseActivity extends BaseFragmentActivity {
}
