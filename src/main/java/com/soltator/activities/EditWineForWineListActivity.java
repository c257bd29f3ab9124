package com.soltator.activities;

public class EditWineForWineListActivity extends BaseFragmentActivity {
}
