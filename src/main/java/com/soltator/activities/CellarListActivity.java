package com.soltator.activities;

public class CellarListActivity extends BaseFragmentActivity {
}
