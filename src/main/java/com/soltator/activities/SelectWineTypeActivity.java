package com.soltator.activities;

public class SelectWineTypeActivity extends BaseFragmentActivity {
}
