package com.soltator.activities;

public class VideoPlayActivity extends BaseFragmentActivity {
}
