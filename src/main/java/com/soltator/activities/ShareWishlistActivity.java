package com.soltator.activities;

public class ShareWishlistActivity extends ShareWishlistBaseActivity {
}
