package com.soltator.activities;

public class SignInRecoveryActivity extends BaseFragmentActivity {
}
