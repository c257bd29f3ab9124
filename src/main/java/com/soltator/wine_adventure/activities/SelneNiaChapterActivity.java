/*
 * Hosts a chapter fragment built from the adventure id, chapter number and chapter id found in the
 * intent.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import soltator.web.app.R;

/**
 * One chapter of an adventure on its own screen.
 */
public class SelneNiaChapterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selnenia_chapter);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and replacing it would throw away its restored state.
        if (savedInstanceState == null) {
            long adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
            // Missing extras default to chapter 1 and to ids of 0.
            int chapterNumber = getIntent().getIntExtra("ARG_CHAPTER_NUMBER", 1);
            long chapterId = getIntent().getLongExtra("ARG_CHAPTER_ID", 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, SelneNiaChapterFragment.newInstance(adventureId, chapterNumber, chapterId, true))
                    .commit();
        }
    }
}
