/*
 * A serializable holder of a title, a message, a link and a show flag; each getter returns its
 * public field as it is, and showAnnouncement returns show.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A message shown once when the app opens.
 */
public class Announcement implements Serializable {

    public boolean show;
    public String title;
    public String message;
    public String url;

    public boolean showAnnouncement() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
