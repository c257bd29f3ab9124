package com.soltator.activities;

public class EditorialArticleActivity extends BaseFragmentActivity {
}
