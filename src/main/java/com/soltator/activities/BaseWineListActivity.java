package com.soltator.activities;

public class BaseWineListActivity extends BaseFragmentActivity {
}
