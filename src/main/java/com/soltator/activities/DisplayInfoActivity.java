package com.soltator.activities;

public class DisplayInfoActivity extends BaseFragmentActivity {
}
