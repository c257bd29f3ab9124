package com.soltator.activities;

public class RegisterBaseActivity extends BaseFragmentActivity {
}
