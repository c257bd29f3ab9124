package com.soltator.activities;

public class MagicLinkActivity extends BaseFragmentActivity {
}
