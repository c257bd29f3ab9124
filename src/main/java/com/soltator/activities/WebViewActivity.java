package com.soltator.activities;

public class WebViewActivity extends BaseFragmentActivity {
}
