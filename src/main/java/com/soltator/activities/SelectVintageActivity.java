package com.soltator.activities;

public class SelectVintageActivity extends BaseFragmentActivity {
}
