package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A message shown once when the app opens.
 */
public class Announcement implements Serializable {

    public boolean show;

    public boolean showAnnouncement() {
        return show;
    }
}
