/*
 * Displays a server announcement passed as a Serializable extra, showing its title and message.
 * The action and close buttons get listeners that receive this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.jsonModels.Announcement;

import app.listeners.AnnouncementClickListener;
import app.listeners.AnnouncementCloseListener;
import app.vintage.CustomTabLauncher;
import soltator.web.app.R;

/**
 * Shows an announcement from the server ("ANNOUNCEMENT" extra); its button opens the
 * announcement's link.
 */
public class AnnouncementActivity extends BaseFragmentActivity {

    /**
     * The source named when the announcement's link is opened.
     */
    public static final String LINK_SOURCE = "announcement";

    /**
     * Null only when onCreate has already finished the screen.
     */
    public Announcement announcement;
    public CustomTabLauncher tabLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        announcement = (Announcement) getIntent().getSerializableExtra("ANNOUNCEMENT");
        // Without the extra there is nothing to show, so the screen closes before any view is
        // filled.
        if (announcement == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.announcement_title)).setText(announcement.getTitle());
        ((TextView) findViewById(R.id.announcement_message)).setText(announcement.getMessage());
        findViewById(R.id.announcement_button).setOnClickListener(new AnnouncementClickListener(this));
        findViewById(R.id.announcement_close).setOnClickListener(new AnnouncementCloseListener(this));
    }
}
