package com.soltator.activities;

/**
 * The email sign-up screen that the sign-in and why-register screens open.
 */
public class CreateNewAccountActivity extends CreateNewAccountBaseActivity {
}
