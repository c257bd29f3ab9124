package com.soltator.activities;

public class PromosLandingActivity extends BaseFragmentActivity {
}
