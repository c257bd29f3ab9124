package com.soltator.activities;

public class AllWineryReviewActivity extends BaseFragmentActivity {
}
