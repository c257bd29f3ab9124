/*
 * Wraps one text string; the constructor stores it in the public field unchanged.
 */
package com.soltator.models;

/**
 * A chapter content item that is plain (markdown) text.
 */
public class Default extends ChapterContentItemBase {

    public String text;

    public Default(String text) {
        this.text = text;
    }
}
