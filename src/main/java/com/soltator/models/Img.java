/*
 * Serializable holder for one image entry: header and scroller dates, a content URL and a URL, a
 * selection flag and a position, each read and written through getters and setters.
 */
package com.soltator.models;

import java.io.Serializable;

public class Img implements Serializable {

    private String headerDate;
    private String contentUrl;
    private String url;
    private String scrollerDate;
    /**
     * A boxed Boolean, so setSelected(null) is accepted, after which getSelected returns null and
     * unboxing it would throw.
     */
    private Boolean isSelected;
    private int position;

   /**
    * Sets the four strings and starts the entry unselected; position is not set here and keeps the
    * int default 0 until setPosition is called.
    */
   public Img(String headerDate, String contentUrl, String url, String scrollerDate){
       this.headerDate = headerDate;
       this.contentUrl = contentUrl;
       this.url = url;
       this.isSelected = false;
       this.scrollerDate = scrollerDate;
   }

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getSelected() {
        return this.isSelected;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getScrollerDate() {
        return scrollerDate;
    }

    public void setScrollerDate(String scrollerDate) {
        this.scrollerDate = scrollerDate;
    }
}
