package com.soltator.activities;

public class ExplainMarketPricePopupActivity extends BaseFragmentActivity {
}
