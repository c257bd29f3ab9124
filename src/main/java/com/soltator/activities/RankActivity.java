package com.soltator.activities;

public class RankActivity extends BaseFragmentActivity {
}
