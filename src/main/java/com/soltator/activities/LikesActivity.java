package com.soltator.activities;

public class LikesActivity extends BaseFragmentActivity {
}
