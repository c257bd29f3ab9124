package com.soltator.activities;

public class EditorNoteActivity extends BaseFragmentActivity {
}
