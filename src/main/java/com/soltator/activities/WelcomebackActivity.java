package com.soltator.activities;

public class WelcomebackActivity extends WelcomebackBaseActivity {
}
