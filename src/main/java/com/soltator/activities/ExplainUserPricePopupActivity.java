package com.soltator.activities;

public class ExplainUserPricePopupActivity extends BaseFragmentActivity {
}
