package com.soltator.activities;

public class LatestActivity extends BaseFragmentActivity {
}
