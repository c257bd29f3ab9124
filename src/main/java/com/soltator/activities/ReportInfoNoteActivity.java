package com.soltator.activities;

public class ReportInfoNoteActivity extends BaseFragmentActivity {
}
