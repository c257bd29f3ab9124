/*
 * Serializable content for a takeover banner: its type, several texts, messages, a question with
 * answer options, button texts, an image and a band; IgnoreExtraProperties lets Firebase skip keys
 * that have no field here.
 */
package com.soltator.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.List;

@IgnoreExtraProperties
public class TakeoverBanner implements Serializable {

    public BannerType type;

    public String title_message;

    public String conditions_message;

    public List<TakeoverMessage> messages;

    public Image top_image_url;

    public String message;

    public List<AnswerOption> answer_options;

    public String question;

    public String skip_button_text;

    public String action_button_text;

    public Band band;
}
