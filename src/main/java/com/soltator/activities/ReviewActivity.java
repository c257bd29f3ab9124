package com.soltator.activities;

public class ReviewActivity extends ReviewBaseActivity {
}
