package com.soltator.activities;

public class TakeoverActivity extends BaseFragmentActivity {
}
