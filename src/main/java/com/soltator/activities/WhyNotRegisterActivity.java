package com.soltator.activities;

public class WhyNotRegisterActivity extends WhyNotRegisterBaseActivity {
}
