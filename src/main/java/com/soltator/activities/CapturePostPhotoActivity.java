package com.soltator.activities;

public class CapturePostPhotoActivity extends BaseFragmentActivity {
}
