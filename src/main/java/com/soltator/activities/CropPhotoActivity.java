package com.soltator.activities;

public class CropPhotoActivity extends BaseFragmentActivity {
}
