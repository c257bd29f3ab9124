package com.soltator.activities;

public class AboutWineListScannerActivity extends BaseFragmentActivity {
}
