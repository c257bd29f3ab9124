/*
 * Holds one answer choice as two strings, an option value and its text, and is serializable.
 */
package com.soltator.models;

import java.io.Serializable;

public class AnswerOption implements Serializable {
    public String option;
    public String text;
}
