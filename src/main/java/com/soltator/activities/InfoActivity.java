package com.soltator.activities;

public class InfoActivity extends BaseFragmentActivity {
}
