package com.soltator.activities;

public class ChangeEmailActivity extends BaseFragmentActivity {
}
