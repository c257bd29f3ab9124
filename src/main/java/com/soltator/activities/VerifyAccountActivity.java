package com.soltator.activities;

public class VerifyAccountActivity extends BaseFragmentActivity {
}
