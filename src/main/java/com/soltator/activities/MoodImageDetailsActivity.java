package com.soltator.activities;

public class MoodImageDetailsActivity extends BaseFragmentActivity {
}
