package com.soltator.activities;

public class WineStyleRankActivity extends BaseFragmentActivity {
}
