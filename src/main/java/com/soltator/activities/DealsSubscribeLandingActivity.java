package com.soltator.activities;

public class DealsSubscribeLandingActivity extends BaseFragmentActivity {
}
