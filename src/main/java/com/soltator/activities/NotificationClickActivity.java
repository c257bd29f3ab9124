package com.soltator.activities;

public class NotificationClickActivity extends BaseFragmentActivity {
}
