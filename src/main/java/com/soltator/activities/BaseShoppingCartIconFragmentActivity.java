package com.soltator.activities;

public class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {
}
