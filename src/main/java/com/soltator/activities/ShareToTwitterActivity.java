package com.soltator.activities;

public class ShareToTwitterActivity extends BaseFragmentActivity {
}
