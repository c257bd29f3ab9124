package com.soltator.activities;

public class CreateNewAccountActivity extends CreateNewAccountBaseActivity {
}
