/*
 * Serializable text for one takeover message, with a MessageLocation giving where it belongs, plus
 * header, subheader, kicker, image and button strings.
 */
package com.soltator.models;

import java.io.Serializable;

public class TakeoverMessage implements Serializable {

    public MessageLocation location;
    public String text;
    public String type;
    public String action_button;
    public String answer_given;
    public String header;
    public String subheader;
    public String title_message;
    public String kicker;
    public Image top_image_url;
    public String message;

}
