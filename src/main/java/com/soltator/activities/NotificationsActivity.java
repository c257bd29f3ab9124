package com.soltator.activities;

public class NotificationsActivity extends BaseFragmentActivity {
}
