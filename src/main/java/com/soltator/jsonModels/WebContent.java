/*
 * A serializable holder of an article's id, title, headline, excerpt, image and url; each getter
 * returns its public field unchanged, and the fields can also be set directly.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * An article from the web shown in the feed.
 */
public class WebContent implements Serializable {

    public long id;
    public String title;
    public String headline;
    public String excerpt;
    public String image;
    public String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadline() {
        return headline;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
