package com.soltator.activities;

public class DummyActivity extends BaseFragmentActivity {
}
