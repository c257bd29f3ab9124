package com.soltator.activities;

public class AllReviewActivity extends BaseFragmentActivity {
}
