package com.soltator.activities;

public class AverageRatingActivity extends BaseFragmentActivity {
}
