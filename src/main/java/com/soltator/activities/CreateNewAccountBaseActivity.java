package com.soltator.activities;

public abstract class CreateNewAccountBaseActivity extends BaseFragmentActivity {
}
